/*
 * Gives typed access to SillyEntitySecond documents kept in the "ent2" collection, on top of the
 * generic Repositories base classes. Queries start at where(), whose criteria are immutable: each
 * condition on "_id" returns a new InternalCriteria wrapping an extended constraint. find, update,
 * deleteAll and upsert cast that criteria to ConstraintSupport.ConstraintHost for the base class.
 * A Finder collects an ordering and can pass its criteria, ordering and exclusion to a Modifier.
 * Id values are wrapped before entering a constraint so they are written by
 * BuiltinMarshalingRoutines.
 */
package org.immutables.generate.silly.repository;

import com.fasterxml.jackson.core.JsonGenerator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;
import javax.annotation.concurrent.ThreadSafe;

import org.immutables.common.concurrent.FluentFuture;
import org.immutables.common.marshal.internal.BuiltinMarshalingRoutines;
import org.immutables.common.repository.Id;
import org.immutables.common.repository.Repositories;
import org.immutables.common.repository.RepositorySetup;
import org.immutables.common.repository.internal.ConstraintSupport;
import org.immutables.common.repository.internal.RepositorySupport;
import org.immutables.generate.silly.SillyEntitySecond;
import org.immutables.generate.silly.SillyEntitySecondMarshaler;

@ParametersAreNonnullByDefault
@ThreadSafe
public final class SillyEntitySecondRepository extends Repositories.Repository<SillyEntitySecond> {

  /**
   * Passed to the superclass constructor as the collection every operation here works on.
   */
  private static final String DOCUMENT_COLLECTION_NAME = "ent2";
    
  /**
   * Private so that instances come only from create.
   */
  private SillyEntitySecondRepository(RepositorySetup configuration) {
    // The marshaler instance lets the base class convert SillyEntitySecond documents to and from
    // the stored form.
    super(configuration, DOCUMENT_COLLECTION_NAME, SillyEntitySecondMarshaler.instance());
  }

  public static SillyEntitySecondRepository create(RepositorySetup configuration) {
    return new SillyEntitySecondRepository(configuration);
  }

  public FluentFuture<Integer> insert(SillyEntitySecond document) {
    // A single document becomes a one-element list so both insert overloads share doInsert.
    return super.doInsert(ImmutableList.of(document));
  }
    
  public FluentFuture<Integer> insert(Iterable<? extends SillyEntitySecond> documents) {
    // copyOf takes a snapshot of the iterable before handing it on; Guava's copyOf throws
    // NullPointerException on a null element.
    return super.doInsert(ImmutableList.copyOf(documents));
  }

  public FluentFuture<Integer> deleteAll(Criteria criteria) {
    // The cast succeeds for criteria built through where(), since InternalCriteria implements
    // ConstraintHost; any other Criteria subclass would fail here with ClassCastException.
    return super.doDelete((ConstraintSupport.ConstraintHost) criteria);
  }

  @CheckReturnValue
  public Finder findById(Id id) {
    return find(where().id(id));
  }

  public FluentFuture<Integer> upsert(SillyEntitySecond document) {
    // The document's own id selects the target, so an upsert replaces or creates the entry with
    // that "_id".
    Criteria byId = where().id(document.id());
    return super.doUpsert((ConstraintSupport.ConstraintHost) byId, document);
  }

  @CheckReturnValue
  public Finder find(Criteria criteria) {
    return new Finder(this, criteria);
  }

  @NotThreadSafe
  public static final class Finder extends Repositories.Finder<SillyEntitySecond, Finder> {
    private Finder(SillyEntitySecondRepository repository, Criteria criteria) {
      super(repository);
      // Stored in the inherited criteria field, which andModifyFirst later hands to a Modifier.
      this.criteria = (ConstraintSupport.ConstraintHost) criteria;
    }

    public Finder orderById() {
      // Each call reassigns ordering with another "_id" entry; 1 here and -1 in orderByIdDesceding
      // mark the two sort directions.
      ordering = ordering.equal("_id", false, 1);
      return this;
    }

    public Finder orderByIdDesceding() {
      ordering = ordering.equal("_id", false, -1);
      return this;
    }

    @CheckReturnValue
    public Modifier andModifyFirst() {
      // Carries the Finder's current criteria, ordering and exclusion, so the Modifier acts on the
      // first match in that order.
      return new Modifier(repository, criteria, ordering, exclusion);
    }
  }
    
    @CheckReturnValue
    public Updater update(Criteria criteria) {
        // Unlike find, the Updater takes only the criteria and no ordering.
        return new Updater(this, criteria);
    }
    
    @NotThreadSafe
    public static final class Updater extends Repositories.Updater<SillyEntitySecond> {
        private Updater(SillyEntitySecondRepository repository, Criteria criteria) {
            super(repository);
            this.criteria = (ConstraintSupport.ConstraintHost) criteria;
        }
    }
    
  @NotThreadSafe
  public static final class Modifier extends Repositories.Modifier<SillyEntitySecond, Modifier> {
    private Modifier(Repositories.Repository<SillyEntitySecond> repository, ConstraintSupport.ConstraintHost criteria, ConstraintSupport.Constraint ordering, ConstraintSupport.Constraint exclusion) {
      super(repository);
      this.criteria = criteria;
      this.ordering = ordering;
      this.exclusion = exclusion;
    }
  }

  @CheckReturnValue
  public Indexer index() {
    return new Indexer(this);
  }

  @NotThreadSafe
  public static final class Indexer extends Repositories.Indexer<SillyEntitySecond, Indexer> {
    private Indexer(SillyEntitySecondRepository repository) {
      super(repository);
    }

    public Indexer withId() {
      // Adds "_id" to the index fields with direction 1; withIdDesceding uses -1.
      fields = fields.equal("_id", false, 1);
      return this;
    }

    public Indexer withIdDesceding() {
      fields = fields.equal("_id", false, -1);
      return this;
    }
  }

  public static Criteria where() {
    // Starts from the empty nil constraint, so where() with no further calls places no condition
    // on documents.
    return new InternalCriteria(ConstraintSupport.nilConstraint());
  }

  @Immutable
  public static abstract class Criteria extends Repositories.Criteria {
    Criteria() {}

    public abstract Criteria id(Id value);

    public abstract Criteria idNot(Id value);

    public abstract Criteria idIn(Iterable<Id> values);

    public abstract Criteria idIn(Id first, Id second, Id... rest);

    public abstract Criteria idNotIn(Iterable<Id> values);

    public abstract Criteria idNotIn(Id first, Id second, Id... rest);

    @Override
    public abstract Criteria or();
  }

  private static final class InternalCriteria extends Criteria implements ConstraintSupport.ConstraintHost {
    /**
     * Each instance keeps its constraint unchanged; every builder method wraps an extended copy in
     * a new InternalCriteria.
     */
    final ConstraintSupport.Constraint constraint;

    InternalCriteria(ConstraintSupport.Constraint constraint) {
      this.constraint = constraint;
    }

    @Override
    public <V extends ConstraintSupport.ConstraintVisitor<V>> V accept(V visitor) {
      return constraint.accept(visitor);
    }

    @Override
    public InternalCriteria id(Id value) {
      // The boolean passed to equal is the negation flag: false here, true in idNot.
      return new InternalCriteria(constraint.equal("_id", false, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria idNot(Id value) {
      return new InternalCriteria(constraint.equal("_id", true, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria idIn(Iterable<Id> values) {
      // Each id is wrapped first, so the constraint holds marshalable wrappers rather than raw Id
      // objects.
      List<Object> wrappedValues = Lists.newArrayList();
      for (Id v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(constraint.in("_id", false, wrappedValues));
    }

    @Override
    public InternalCriteria idIn(Id first, Id second, Id... rest) {
      // Two ids are required, so capacity is 2 plus the varargs; with three extra ids the list is
      // sized for 5.
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(first));
      values.add(wrapMarshalable(second));
      for (Id value : rest) {
        values.add(wrapMarshalable(value));
      }
      return new InternalCriteria(constraint.in("_id", false, values));
    }

    @Override
    public InternalCriteria idNotIn(Iterable<Id> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (Id v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      // Same as idIn but with negation true, excluding the listed ids.
      return new InternalCriteria(constraint.in("_id", true, wrappedValues));
    }

    @Override
    public InternalCriteria idNotIn(Id first, Id second, Id... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(first));
      values.add(wrapMarshalable(second));
      for (Id value : rest) {
        values.add(wrapMarshalable(value));
      }
      return new InternalCriteria(constraint.in("_id", true, values));
    }

    @Override
    public InternalCriteria or() {
      // Wraps the result of constraint.disjunction() in a new criteria, so further conditions
      // build on that disjunction.
      return new InternalCriteria(constraint.disjunction());
    }

    @Override
    public String toString() {
      // RepositorySupport.stringify renders the accumulated constraint inside a where(...) label.
      return "SillyEntitySecondRepository.where(" + RepositorySupport.stringify(this) + ")";
    }
  }

  /**
   * Overload for non-Id values, which pass through unchanged; Java picks the Id overload whenever
   * the argument's static type is Id.
   */
  private static Object wrapMarshalable(Object value) {
    return value;
  }

  // Ids are wrapped so they are written through the builtin marshaling routines
  private static Object wrapMarshalable(Id value) {
    // The anonymous wrapper holds the id and, when marshaled, writes it through the builtin
    // routines rather than as a plain object.
    return new RepositorySupport.MarshalableWrapper(value) {
      @Override
      protected void marshalWrapped(JsonGenerator generator) throws IOException {
        BuiltinMarshalingRoutines.marshal(generator, value);
      }
    };
  }
}
