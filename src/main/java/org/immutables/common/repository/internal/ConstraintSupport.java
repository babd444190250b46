package org.immutables.common.repository.internal;

import com.google.common.collect.Range;

import java.util.regex.Pattern;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Constraints on document fields, built as immutable chains and replayed to visitors.
 */
@ParametersAreNonnullByDefault
public final class ConstraintSupport {
  private ConstraintSupport() {}

  /**
   * Something that replays its constraints, in the order they were added, to a visitor.
   */
  public interface ConstraintHost {
    <V extends ConstraintVisitor<V>> V accept(V visitor);
  }

  /**
   * Receives constraints one by one; each call returns the visitor for the next one.
   * @param <V> the visitor type
   */
  public interface ConstraintVisitor<V extends ConstraintVisitor<V>> {
    /**
     * In each method, negate inverts the test.
     */
    V in(String name, boolean negate, Iterable<?> values);

    V equal(String name, boolean negate, @Nullable Object value);

    V range(String name, boolean negate, Range<?> range);

    V size(String name, boolean negate, int size);

    V present(String name, boolean negate);

    V match(String name, boolean negate, Pattern pattern);

    V nested(String name, ConstraintHost constraints);

    /** Constraints after this one form an alternative to those before it. */
    V disjunction();
  }

  /**
   * An immutable chain of constraints. Each visitor method returns a new chain with one more
   * constraint; {@link #accept} replays the chain in order.
   */
  @Immutable
  public abstract static class Constraint implements ConstraintVisitor<Constraint>, ConstraintHost {
    /**
     * Package-private, so only classes in this package can extend Constraint.
     */
    Constraint() {}

    @Override
    public Constraint in(final String name, final boolean negate, final Iterable<?> values) {
      // Returns a new link and leaves this chain unchanged. Two constraints added to one chain
      // give two independent chains that share their earlier links.
      return new Link(this) {
        @Override
        <V extends ConstraintVisitor<V>> V replayLast(V visitor) {
          return visitor.in(name, negate, values);
        }
      };
    }

    @Override
    public Constraint equal(final String name, final boolean negate, @Nullable final Object value) {
      return new Link(this) {
        @Override
        <V extends ConstraintVisitor<V>> V replayLast(V visitor) {
          return visitor.equal(name, negate, value);
        }
      };
    }

    @Override
    public Constraint range(final String name, final boolean negate, final Range<?> range) {
      return new Link(this) {
        @Override
        <V extends ConstraintVisitor<V>> V replayLast(V visitor) {
          return visitor.range(name, negate, range);
        }
      };
    }

    @Override
    public Constraint size(final String name, final boolean negate, final int size) {
      return new Link(this) {
        @Override
        <V extends ConstraintVisitor<V>> V replayLast(V visitor) {
          return visitor.size(name, negate, size);
        }
      };
    }

    @Override
    public Constraint present(final String name, final boolean negate) {
      return new Link(this) {
        @Override
        <V extends ConstraintVisitor<V>> V replayLast(V visitor) {
          return visitor.present(name, negate);
        }
      };
    }

    @Override
    public Constraint match(final String name, final boolean negate, final Pattern pattern) {
      return new Link(this) {
        @Override
        <V extends ConstraintVisitor<V>> V replayLast(V visitor) {
          return visitor.match(name, negate, pattern);
        }
      };
    }

    @Override
    public Constraint nested(final String name, final ConstraintHost constraints) {
      return new Link(this) {
        @Override
        <V extends ConstraintVisitor<V>> V replayLast(V visitor) {
          return visitor.nested(name, constraints);
        }
      };
    }

    @Override
    public Constraint disjunction() {
      return new Link(this) {
        @Override
        <V extends ConstraintVisitor<V>> V replayLast(V visitor) {
          return visitor.disjunction();
        }
      };
    }
  }

  /**
   * A link holds the chain before it plus one constraint.
   */
  private abstract static class Link extends Constraint {
    private final Constraint previous;

    Link(Constraint previous) {
      this.previous = previous;
    }

    abstract <V extends ConstraintVisitor<V>> V replayLast(V visitor);

    @Override
    public <V extends ConstraintVisitor<V>> V accept(V visitor) {
      // Earlier constraints are replayed first, so the visitor sees them in the order added.
      // Recursion goes one level deeper per link.
      return replayLast(previous.accept(visitor));
    }
  }

  /**
   * Ends the recursion by returning the visitor untouched. One instance serves everywhere, since
   * it holds no state.
   */
  private static final Constraint NIL = new Constraint() {
    @Override
    public <V extends ConstraintVisitor<V>> V accept(V visitor) {
      return visitor;
    }
  };

  /**
   * @return the empty chain
   */
  public static Constraint nilConstraint() {
    return NIL;
  }

  /**
   * @param prefix the literal text a value starts with
   * @return a pattern matching values that start with the prefix
   */
  public static Pattern prefixPatternOf(String prefix) {
    // Quoting makes regex metacharacters in the prefix literal, e.g. prefix "a.b" matches "a.bc"
    // but not "axbc". The ^ anchors the match at the start.
    return Pattern.compile("^" + Pattern.quote(prefix));
  }
}
