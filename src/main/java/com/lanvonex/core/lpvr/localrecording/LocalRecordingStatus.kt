package com.lanvonex.core.lpvr.localrecording

/**
 * Where a local recording stands, from its download state and its broadcast times.
 */
enum class LocalRecordingStatus {
    Unknown,
    Downloading,
    Completed,
    CompletedPartially,
    Failed,
    FailedPartially
}
