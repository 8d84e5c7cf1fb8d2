package com.velrotor.reader.mvvm.core.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Holds the dialogs of its screen and disposes its subscriptions with the view model. */
abstract class BaseViewModel<T> : ViewModel() {

    var dialogHelper: DialogHelper? = null

    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        // A disposed CompositeDisposable disposes anything added later at once, so addDisposable
        // after onCleared cancels right away.
        disposables.dispose()
    }
}
