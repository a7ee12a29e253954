// Stand-in for the live SDK's channel service (the SDK is not rebuilt).
package tv.athena.live.api.channel

interface IChannelService {
    class EnterChannelResult(val uid: Long, val sid: String)
}
