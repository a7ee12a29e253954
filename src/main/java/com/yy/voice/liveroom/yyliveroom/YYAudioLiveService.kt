package com.yy.voice.liveroom.yyliveroom

import com.yy.hiyo.voice.base.mediav1.service.IAudioLiveService
import tv.athena.live.base.manager.LiveRoomComponentManager

/** The audio service of a live room; no audio call goes through it yet. */
class YYAudioLiveService(mLiveRoomComponentManager: LiveRoomComponentManager?) : IAudioLiveService
