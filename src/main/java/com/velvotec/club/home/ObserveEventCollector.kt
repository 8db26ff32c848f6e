package com.velvotec.club.home

/**
 * Collects one-off CommunityPostEvents of the post screen; the work is done by [EventCollector].
 */
internal typealias ObserveEventCollector = EventCollector
