// Stand-in for the live SDK's result callback (the SDK is not rebuilt).
package tv.athena.live.api

interface IDataCallback<T> {
    fun onDataLoaded(result: T)
}
