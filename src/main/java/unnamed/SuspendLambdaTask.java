/*
 * Two-argument suspend lambda whose behaviour depends on kind. create copies first and second into
 * a fresh task tied to the given completion and stores the receiver in scope; invoke calls create
 * and then runs invokeSuspend on that new task with Unit. Kind 0 launches three coroutines in the
 * scope, built from the request's block, the registry and the request. Any other kind sets a
 * PropertyKey to a Long on the PropertyBag receiver.
 */
package unnamed;

import kotlin.Unit;
import kotlin.ResultKt;

public final class SuspendLambdaTask extends LambdaContinuation implements SuspendFunction2 {
    public final int kind;
    public final Object first;
    public Object scope;
    public final Object second;

    public SuspendLambdaTask(Object first, Object second, cu completion, int kind) {
        // Arity 2 matches the two parameters that invoke receives.
        super(2, completion);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final cu create(Object scope, cu completion) {
        SuspendLambdaTask task;
        switch (this.kind){
            case 0:{
                // The casts fix the field types per kind: a SyncRequest and an ObserverRegistry
                // for kind 0, a PropertyKey and a Long otherwise; any other types throw
                // ClassCastException here.
                task = new SuspendLambdaTask((SyncRequest)this.first, (ObserverRegistry)this.second, completion, 0);
                task.scope = scope;
                return task;
            }
            default:{
                task = new SuspendLambdaTask((PropertyKey)this.first, (Long)this.second, completion, 1);
                task.scope = scope;
                return task;
            }
        }

    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind){
            case 0:{
                ((SuspendLambdaTask)this.create((lv)p1, (cu)p2)).invokeSuspend(unit);
                return unit;
            }
            default:{
                ((SuspendLambdaTask)this.create((PropertyBag)p1, (cu)p2)).invokeSuspend(unit);
                return unit;
            }
        }

    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind){
            case 0:{
                // A failed resume result is rethrown before any work starts.
                ResultKt.throwOnFailure(result);
                lv scope = (lv)this.scope;
                SyncRequest request = (SyncRequest)this.first;
                SuspendBlock block = (SuspendBlock)request.block;
                ObserverRegistry registry = (ObserverRegistry)this.second;
                // Three child coroutines are started in the given scope
                Coroutines.launch(scope, null, null, new SyncBlock(block, registry, request, null), 3);
                Coroutines.launch(scope, null, null, new SyncBlock(request, block, registry, null), 3);
                Coroutines.launch(scope, null, null, new MultiCaseContinuation(block, registry, null, 8), 3);
                return unit;
            }
            default:{
                // The receiver that create stored is the PropertyBag written to.
                ResultKt.throwOnFailure(result);
                ((PropertyBag)this.scope).set((PropertyKey)this.first, (Long)this.second);
                return unit;
            }
        }

    }
}
