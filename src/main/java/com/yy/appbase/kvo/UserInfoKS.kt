package com.yy.appbase.kvo

/** A user's profile. [birthday] is "yyyy-MM-dd"; [ver] is 0 until the server has filled it. */
class UserInfoKS(
    var uid: Long = 0,
    var nick: String = "",
    var avatar: String = "",
    var birthday: String = "",
    var lastLoginLocation: String = "",
    var ver: Int = 0
)
