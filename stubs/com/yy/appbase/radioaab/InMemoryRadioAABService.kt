// Stand-in for the RadioAAB state behind IRadioAABService (not rebuilt): a flag the host sets.
package com.yy.appbase.radioaab

class InMemoryRadioAABService(var complete: Boolean = false) : IRadioAABService {
    override fun isRadioAABComplete(): Boolean = complete
}
