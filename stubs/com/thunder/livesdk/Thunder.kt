// Stand-in for the live SDK's video engine types (the SDK is not rebuilt).
package com.thunder.livesdk

interface IThunderMediaExtraInfoCallback

class ThunderVideoCanvas

class ThunderVideoEncoderConfiguration
