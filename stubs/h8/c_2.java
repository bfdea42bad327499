// Stand-in for kotlin-stdlib's ContinuationImpl (h8.c_2) whose invokeSuspend may throw checked exceptions.
package h8;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class c_2 implements Continuation<Object> {
  private final Continuation<Object> completion;

  public c_2(Continuation<Object> completion) {
    this.completion = completion;
  }

  public abstract Object invokeSuspend(Object result) throws Exception;

  @Override
  public CoroutineContext getContext() {
    return completion.getContext();
  }

  /** Runs the next step; unless it suspends again, hands its value or exception to the completion. */
  @Override
  public void resumeWith(Object result) {
    Object outcome;
    try {
      outcome = invokeSuspend(result);
      if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
        return;
      }
    } catch (Throwable e) {
      outcome = ResultKt.createFailure(e);
    }
    completion.resumeWith(outcome);
  }
}
