package com.yy.appbase.radioaab

/**
 * This is registered in ServiceManagerProxy. While it reports false, the party SDK starts on the
 * placeholder video service.
 */
interface IRadioAABService {
    /** Whether the RadioAAB setup has completed, so that real video may be used. */
    fun isRadioAABComplete(): Boolean
}
