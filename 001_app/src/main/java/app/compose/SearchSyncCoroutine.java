/*
 * Coroutine body that launches two child coroutines, GestureStartCoroutine and
 * GestureDragCoroutine, in the given task scope, both sharing one pointer scope and one set of
 * callbacks. create() builds a fresh instance per run that carries the scope, and invoke() chains
 * create() with invokeSuspend().
 */
package app.compose;

public final class SearchSyncCoroutine extends app.coroutines.blocks.SuspendBlock implements app.function.EffectFunction {
    public final app.pointer.PointerScope model;
    public final SearchCallbacks callbacks;
    public Object scope;

    public SearchSyncCoroutine(app.pointer.PointerScope pointerScope, SearchCallbacks searchCallbacks, app.coroutines.Resumable continuation) {
        super(2, continuation);
        this.model = pointerScope;
        this.callbacks = searchCallbacks;
    }

    @Override
    public final app.coroutines.Resumable create(Object obj, app.coroutines.Resumable continuation) {
        SearchSyncCoroutine searchSyncCoroutine = new SearchSyncCoroutine(this.model, this.callbacks, continuation);
        // scope must be set here because invokeSuspend casts it to TaskScope; an instance made by
        // the constructor alone has a null scope.
        searchSyncCoroutine.scope = obj;
        return searchSyncCoroutine;
    }

    @Override // EffectFunction
    public final Object invoke(Object obj, Object continuation) {
        return ((SearchSyncCoroutine) create((app.concurrent.TaskScope) obj, (app.coroutines.Resumable) continuation)).invokeSuspend(app.core.UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.support.CommonUtils.checkResult(obj);
        app.concurrent.TaskScope taskScope = (app.concurrent.TaskScope) this.scope;
        app.pointer.PointerScope pointerScope = this.model;
        SearchCallbacks searchCallbacks = this.callbacks;
        // The start coroutine is launched before the drag coroutine. The first launch's return
        // value is dropped, and the second's becomes this body's result.
        app.concurrent.Tasks.launch(taskScope, null, new GestureStartCoroutine(pointerScope, searchCallbacks, null), 1);
        return app.concurrent.Tasks.launch(taskScope, null, new GestureDragCoroutine(pointerScope, searchCallbacks, null), 1);
    }
}
