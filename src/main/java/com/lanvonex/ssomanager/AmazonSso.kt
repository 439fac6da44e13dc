package com.lanvonex.ssomanager

import android.content.Context

/**
 * The app's side of Login with Amazon: the context its sign-in runs in.
 */
class AmazonSso(val context: Context)
