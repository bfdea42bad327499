// Stand-in for React Native's bolts Task: completes once (result, error or cancel), wakes waiters on a and runs continuations.
package com.facebook.react.runtime.internal.bolts;

import java.util.ArrayList;
import java.util.List;

import f3.a_2;

public class Task<T> {
  // Shared completed tasks: null, true and false.
  public static final Task<?> g = completed(null);
  public static final Task<?> h = completed(true);
  public static final Task<?> i = completed(false);

  // a lock, b complete, c cancelled, d result, e error, f continuations (run once by h)
  public final Object a = new Object();
  public boolean b;
  public boolean c;
  public T d;
  public Exception e;
  public List<a_2> f = new ArrayList<>();

  private static Task<?> completed(Object result) {
    Task<Object> task = new Task<>();
    task.j(result);
    return task;
  }

  // Runs the continuations once; callers hold a.
  public void h() {
    synchronized (a) {
      if (f == null) {
        return;
      }
      for (a_2 continuation : f) {
        try {
          continuation.then(this);
        } catch (RuntimeException ex) {
          throw ex;
        } catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
      f = null;
    }
  }

  public boolean i() {
    synchronized (a) {
      if (b) {
        return false;
      }
      b = true;
      c = true;
      a.notifyAll();
      h();
      return true;
    }
  }

  @SuppressWarnings("unchecked")
  public boolean j(Object result) {
    synchronized (a) {
      if (b) {
        return false;
      }
      b = true;
      d = (T) result;
      a.notifyAll();
      h();
      return true;
    }
  }
}
