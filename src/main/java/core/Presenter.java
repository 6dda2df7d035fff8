/*
 * Base presenter holding a view and a model and gathering Rx subscriptions in one
 * CompositeDisposable; dispose cancels them all, and anything added afterwards is disposed at
 * once.
 */
package core;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class Presenter<V, M> {
    public V view;
    public M model;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public Presenter(V view, M model) {
        this.view = view;
        this.model = model;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void dispose() {
        disposables.dispose();
    }
}
