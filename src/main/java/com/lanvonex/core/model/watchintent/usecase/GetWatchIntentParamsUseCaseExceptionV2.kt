/*
 * Error that execute emits when a watch info's type has no branch.
 */
package com.lanvonex.core.model.watchintent.usecase

class GetWatchIntentParamsUseCaseExceptionV2(message: String) : Exception(message)
