// Stand-in for a live SDK type (the SDK is not rebuilt).
package tv.athena.live.api.videoarea

class VideoPositionWrapper
