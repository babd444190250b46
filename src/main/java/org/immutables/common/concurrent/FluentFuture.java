package org.immutables.common.concurrent;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The future that every repository operation returns.
 * @param <V> the result type
 */
@ParametersAreNonnullByDefault
public final class FluentFuture<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> {
  private FluentFuture(ListenableFuture<V> delegate) {
    super(delegate);
  }

  /**
   * @param future the future to wrap
   * @return a fluent future with the same outcome
   */
  public static <V> FluentFuture<V> from(ListenableFuture<V> future) {
    // A future that is already fluent is returned as it is, so wrapping it again adds no layer.
    return future instanceof FluentFuture<?> ? (FluentFuture<V>) future : new FluentFuture<>(future);
  }

  /**
   * Waits for the result.
   * @return the result
   * @throws com.google.common.util.concurrent.UncheckedExecutionException when the operation
   *           failed, with its failure as the cause
   */
  public V getUnchecked() {
    // Waits with no timeout, and an interrupt does not end the wait.
    return Futures.getUnchecked(this);
  }
}
