package com.lanvonex.core.service.response;

/**
 * Answer to the ad-completed report; callers only wait for it to arrive.
 */
public class AdCompletionResponse {
}
