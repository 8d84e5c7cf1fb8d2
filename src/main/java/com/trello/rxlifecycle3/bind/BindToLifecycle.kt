/*
 * Binds an Observable to a provider's lifecycle by composing it with the provider's transformer.
 */
package com.trello.rxlifecycle3.bind

import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Observable

fun <T, E> Observable<T>.bindToLifecycle(provider: LifecycleProvider<E>): Observable<T> {
    return this.compose(provider.bindToLifecycle())
}
