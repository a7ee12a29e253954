package com.yy.hiyo.voice.base.mediav1.service

/** The audio side of a live room; nothing calls a member yet. */
interface IAudioLiveService
