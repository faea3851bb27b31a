package com.kw.tqlanyard.view.heartreport

/**
 * When the timer fires, the touch becomes a long press, the index is set before the indicator
 * shows, and hasTimer is cleared.
 */
internal fun IsenseChart.onIndicatorTimerElapsed() {
    isScrolling = false
    isLongTouch = true
    setCurrentIndexOnClicked()
    isShowIndicator = true
    hasTimer = false
}
