package org.immutables.generate.silly;

import static org.immutables.common.repository.internal.ConstraintSupport.nilConstraint;
import static org.immutables.common.repository.internal.ConstraintSupport.prefixPatternOf;
import static org.immutables.common.repository.internal.RepositorySupport.bsonObjectAttribute;

import com.fasterxml.jackson.core.JsonGenerator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;
import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.immutables.common.concurrent.FluentFuture;
import org.immutables.common.repository.Repositories;
import org.immutables.common.repository.RepositorySetup;
import org.immutables.common.repository.internal.ConstraintSupport;
import org.immutables.common.repository.internal.ConstraintSupport.Constraint;
import org.immutables.common.repository.internal.ConstraintSupport.ConstraintHost;
import org.immutables.common.repository.internal.ConstraintSupport.ConstraintVisitor;
import org.immutables.common.repository.internal.RepositorySupport;

/**
 * One repository per injector. Concurrent use relies on the fact that builders are created fresh
 * for each call and that criteria are immutable.
 */
@Singleton
@ParametersAreNonnullByDefault
@ThreadSafe
public final class SillyStructureWithIdRepository extends Repositories.Repository<SillyStructureWithId> {
  /**
   * Name of the collection backing this entity.
   */
  private static final String DOCUMENT_COLLECTION_NAME = "sillyStructureWithId";

  /**
   * Instantiates repository with a given marshaling setup.
   * @param setup marshaling configuration
   */
  @Inject
  public SillyStructureWithIdRepository(RepositorySetup setup) {
    // Binds this repository to its collection and to the entity marshaler used for reads and
    // writes.
    super(setup, DOCUMENT_COLLECTION_NAME, SillyStructureWithIdMarshaler.instance());
  }

  /**
   * Wrapped {@link org.immutables.common.repository.Repositories.Repository#doInsert(ImmutableList) doInsert} (with
   * immediate value)
   * @param entity the document, must not be {@code null}
   * @return the updated count future
   */
  public FluentFuture<Integer> insert(SillyStructureWithId entity) {
    // Wraps a single entity in a one-element list. ImmutableList.of rejects null, so a null entity
    // fails here.
    return doInsert(ImmutableList.of(entity));
  }

  /**
   * Wrapped {@link org.immutables.common.repository.Repositories.Repository#doInsert(ImmutableList) doInsert} (with
   * iterable)
   * @param entities the documents, must not be {@code null}, may not contain {@code null} elements
   * @return the updated count future
   */
  public FluentFuture<Integer> insert(Iterable<? extends SillyStructureWithId> entities) {
    // Copies the input into an immutable list, so later changes to the source do not affect the
    // insert. Null elements make copyOf throw.
    return doInsert(ImmutableList.copyOf(entities));
  }

  /**
   * Similar to {@link #find(String, Object...)} but with no string constraint, which yields any entity.
   * @return new finder with no criteria
   */
  @CheckReturnValue
  public Finder find() {
    // Starts from the match-all criteria, so this finder has no filter.
    return find(where());
  }

  /**
   * Obtains new finder using specified JSON criteria string with optional positional parameters.
   * @see Finder
   * @param jsonCriteria the bson-ish string, conforming to the JSON format
   * @param params parameters to be inlined into bson-ish string to construct criteria
   * @return new finder
   */
  @CheckReturnValue
  public Finder find(String jsonCriteria, Object... params) {
    return new Finder(this, RepositorySupport.wrapString(jsonCriteria, params));
  }

  /**
   * Similar to {@link #find(String, Object...)} but criteria is restricted to {@code id} equals to specified value.
   * @param id id value
   * @return new finder with {@code id} criteria
   */
  @CheckReturnValue
  public Finder findById(String id) {
    // Matches on "_id" through the id criteria.
    return find(where().id(id));
  }

  /**
   * Upserts the document, matching it by its {@code id}.
   * @param entity the document to upsert
   * @return the updated count future
   */
  public FluentFuture<Integer> upsert(SillyStructureWithId entity) {
    // The match key is taken from the entity's own id, so upsert replaces or creates the document
    // with that id.
    Criteria criteria = where().id(entity.id());
    // The criteria is cast to ConstraintHost. Every Criteria produced by where() is an
    // InternalCriteria, which implements it.
    return doUpsert((ConstraintHost) criteria, entity);
  }

  /**
   * Obtains new finder using specified criteria.
   * @see #find()
   * @see #find(String, Object...)
   */
  @CheckReturnValue
  public Finder find(Criteria criteria) {
    // The cast holds for any criteria built from where().
    return new Finder(this, (ConstraintHost) criteria);
  }

  /**
   * Finder type class used to construct and execute find queries.
   * @see #find()
   */
  @NotThreadSafe
  public static final class Finder extends Repositories.Finder<SillyStructureWithId, Finder> {

    /**
     * Private so finders are created only through the repository's find methods.
     */
    private Finder(SillyStructureWithIdRepository repository, ConstraintHost criteria) {
      super(repository);
      this.criteria = criteria;
    }

    /**
     * Determines order ('ascending' if multiple) of returned entities by field: 1) id {@link SillyStructureWithId#id()}
     *
     * @return this, chained finder
     */
    public Finder orderById() {
      // Ascending is 1 and descending is -1. The id sorts under the document key "_id".
      this.ordering = ordering.equal("_id", false, 1);
      return this;
    }

    /**
     * Determines reversed order ('descending' if multiple) of returned entities by field: 1) id
     * {@link SillyStructureWithId#id()}
     *
     * @return this, chained finder
     */
    public Finder orderByIdDesceding() {
      // -1 gives descending order on "_id".
      this.ordering = ordering.equal("_id", false, -1);
      return this;
    }

    /**
     * Determines order ('ascending' if multiple) of returned entities by field: 1) attr1
     * {@link SillyStructureWithId#attr1()}
     *
     * @return this, chained finder
     */
    public Finder orderByAttr1() {
      this.ordering = ordering.equal("attr1", false, 1);
      return this;
    }

    /**
     * Determines reversed order ('descending' if multiple) of returned entities by field: 1) attr1
     * {@link SillyStructureWithId#attr1()}
     *
     * @return this, chained finder
     */
    public Finder orderByAttr1Desceding() {
      this.ordering = ordering.equal("attr1", false, -1);
      return this;
    }

    /**
     * Determines order ('ascending' if multiple) of returned entities by field: 1) flag2
     * {@link SillyStructureWithId#flag2()}
     *
     * @return this, chained finder
     */
    public Finder orderByFlag2() {
      this.ordering = ordering.equal("flag2", false, 1);
      return this;
    }

    /**
     * Determines reversed order ('descending' if multiple) of returned entities by field: 1) flag2
     * {@link SillyStructureWithId#flag2()}
     *
     * @return this, chained finder
     */
    public Finder orderByFlag2Desceding() {
      this.ordering = ordering.equal("flag2", false, -1);
      return this;
    }

    /**
     * Determines order ('ascending' if multiple) of returned entities by field: 1) opt3
     * {@link SillyStructureWithId#opt3()}
     *
     * @return this, chained finder
     */
    public Finder orderByOpt3() {
      this.ordering = ordering.equal("opt3", false, 1);
      return this;
    }

    /**
     * Determines reversed order ('descending' if multiple) of returned entities by field: 1) opt3
     * {@link SillyStructureWithId#opt3()}
     *
     * @return this, chained finder
     */
    public Finder orderByOpt3Desceding() {
      this.ordering = ordering.equal("opt3", false, -1);
      return this;
    }

    /**
     * Determines order ('ascending' if multiple) of returned entities by field: 1) very4
     * {@link SillyStructureWithId#very4()}
     *
     * @return this, chained finder
     */
    public Finder orderByVery4() {
      this.ordering = ordering.equal("very4", false, 1);
      return this;
    }

    /**
     * Determines reversed order ('descending' if multiple) of returned entities by field: 1) very4
     * {@link SillyStructureWithId#very4()}
     *
     * @return this, chained finder
     */
    public Finder orderByVery4Desceding() {
      this.ordering = ordering.equal("very4", false, -1);
      return this;
    }

    /**
     * Determines order ('ascending' if multiple) of returned entities by field: 1) wet5
     * {@link SillyStructureWithId#wet5()}
     *
     * @return this, chained finder
     */
    public Finder orderByWet5() {
      this.ordering = ordering.equal("wet5", false, 1);
      return this;
    }

    /**
     * Determines reversed order ('descending' if multiple) of returned entities by field: 1) wet5
     * {@link SillyStructureWithId#wet5()}
     *
     * @return this, chained finder
     */
    public Finder orderByWet5Desceding() {
      this.ordering = ordering.equal("wet5", false, -1);
      return this;
    }

    /**
     * Determines order ('ascending' if multiple) of returned entities by field: 1) subs6
     * {@link SillyStructureWithId#subs6()}
     *
     * @return this, chained finder
     */
    public Finder orderBySubs6() {
      this.ordering = ordering.equal("subs6", false, 1);
      return this;
    }

    /**
     * Determines reversed order ('descending' if multiple) of returned entities by field: 1) subs6
     * {@link SillyStructureWithId#subs6()}
     *
     * @return this, chained finder
     */
    public Finder orderBySubs6Desceding() {
      this.ordering = ordering.equal("subs6", false, -1);
      return this;
    }

    /**
     * Determines order ('ascending' if multiple) of returned entities by field: 1) nest7
     * {@link SillyStructureWithId#nest7()}
     *
     * @return this, chained finder
     */
    public Finder orderByNest7() {
      this.ordering = ordering.equal("nest7", false, 1);
      return this;
    }

    /**
     * Determines reversed order ('descending' if multiple) of returned entities by field: 1) nest7
     * {@link SillyStructureWithId#nest7()}
     *
     * @return this, chained finder
     */
    public Finder orderByNest7Desceding() {
      this.ordering = ordering.equal("nest7", false, -1);
      return this;
    }

    /**
     * Determines order ('ascending' if multiple) of returned entities by field: 1) tup3
     * {@link SillyStructureWithId#tup3()}
     *
     * @return this, chained finder
     */
    public Finder orderByTup3() {
      this.ordering = ordering.equal("tup3", false, 1);
      return this;
    }

    /**
     * Determines reversed order ('descending' if multiple) of returned entities by field: 1) tup3
     * {@link SillyStructureWithId#tup3()}
     *
     * @return this, chained finder
     */
    public Finder orderByTup3Desceding() {
      this.ordering = ordering.equal("tup3", false, -1);
      return this;
    }

    /**
     * Determines order ('ascending' if multiple) of returned entities by field: 1) int9
     * {@link SillyStructureWithId#int9()}
     *
     * @return this, chained finder
     */
    public Finder orderByInt9() {
      this.ordering = ordering.equal("int9", false, 1);
      return this;
    }

    /**
     * Determines reversed order ('descending' if multiple) of returned entities by field: 1) int9
     * {@link SillyStructureWithId#int9()}
     *
     * @return this, chained finder
     */
    public Finder orderByInt9Desceding() {
      this.ordering = ordering.equal("int9", false, -1);
      return this;
    }

    /**
     * Exclude {@link SillyStructureWithId#opt3()} property from returned entities.
     *
     * @return this, chained finder
     */
    public Finder excludeOpt3() {
      // Adds opt3 to the exclusion constraint so it is left out of returned documents.
      this.exclusion = exclusion.equal("opt3", false, -1);
      return this;
    }

    /**
     * Exclude {@link SillyStructureWithId#subs6()} property from returned entities.
     *
     * @return this, chained finder
     */
    public Finder excludeSubs6() {
      this.exclusion = exclusion.equal("subs6", false, -1);
      return this;
    }

    /**
     * Exclude {@link SillyStructureWithId#tup3()} property from returned entities.
     *
     * @return this, chained finder
     */
    public Finder excludeTup3() {
      this.exclusion = exclusion.equal("tup3", false, -1);
      return this;
    }

    /**
     * Change updater to a find & modify updater, which could then update only one (first) entity if matched.
     * @return new modifier
     */
    @CheckReturnValue
    public Modifier andModifyFirst() {
      // The Modifier receives this finder's current criteria, ordering and exclusion. Changes made
      // to the finder afterward do not reach it.
      return new Modifier(repository, criteria, ordering, exclusion);
    }
  }

  /**
   * Used to construct and execute update operations.
   * @see Updater
   */
  @CheckReturnValue
  public Updater update(Criteria criteria) {
    // Each call makes a new Updater. The criteria is kept and cast to ConstraintHost inside.
    return new Updater(this, criteria);
  }

  /**
   * Updater type class used to construct and execute update operations.
   * @see #update(Criteria)
   */
  @NotThreadSafe
  public static final class Updater extends Repositories.Updater<SillyStructureWithId> {

    /**
     * Private so updaters come only from update(Criteria).
     */
    private Updater(SillyStructureWithIdRepository repository, Criteria criteria) {
      super(repository);
      this.criteria = (ConstraintHost) criteria;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#attr1()} property to a specified value.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater setAttr1(String value) {
      // The value is wrapped so that nested types would be marshaled. A String passes through
      // unchanged.
      setFields = setFields.equal("attr1", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#attr1()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater initAttr1(String value) {
      // Goes into the setOnInsert group, which applies only when an upsert inserts a new document.
      setOnInsertFields = setOnInsertFields.equal("attr1", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#flag2()} property to a specified value.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater setFlag2(boolean value) {
      setFields = setFields.equal("flag2", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#flag2()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater initFlag2(boolean value) {
      setOnInsertFields = setOnInsertFields.equal("flag2", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Clears (unsets) {@link SillyStructureWithId#opt3()} property.
     * @return this, chained updater
     */
    public Updater clearOpt3() {
      // Unset takes 1 as its value; clearing marks the field for removal.
      unsetFields = unsetFields.equal("opt3", false, 1);
      return this;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#opt3()} property to a specified value.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater setOpt3(int value) {
      setFields = setFields.equal("opt3", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#opt3()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater initOpt3(int value) {
      setOnInsertFields = setOnInsertFields.equal("opt3", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#very4()} property to a specified value.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater setVery4(long value) {
      setFields = setFields.equal("very4", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#very4()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater initVery4(long value) {
      setOnInsertFields = setOnInsertFields.equal("very4", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Increments {@link SillyStructureWithId#very4()} property by a specified value (which could be negative to
     * decrement)
     * @param value number to increment, may be negative
     * @return this, chained updater
     */
    public Updater incrementVery4(long value) {
      // The raw long is stored without wrapping. A negative value decrements.
      incrementFields = incrementFields.equal("very4", false, value);
      return this;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#wet5()} property to a specified value.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater setWet5(double value) {
      setFields = setFields.equal("wet5", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#wet5()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater initWet5(double value) {
      setOnInsertFields = setOnInsertFields.equal("wet5", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Increments {@link SillyStructureWithId#wet5()} property by a specified value (which could be negative to
     * decrement)
     * @param value number to increment, may be negative
     * @return this, chained updater
     */
    public Updater incrementWet5(double value) {
      // Increments are numeric and unwrapped. A negative value decrements.
      incrementFields = incrementFields.equal("wet5", false, value);
      return this;
    }

    /**
     * Clears (unsets) {@link SillyStructureWithId#subs6()} property.
     * @return this, chained updater
     */
    public Updater clearSubs6() {
      unsetFields = unsetFields.equal("subs6", false, 1);
      return this;
    }

    /**
     * Pulls value of {@link SillyStructureWithId#subs6()} property from array/set/list by matching the specified value.
     * @param value the value to pull
     * @return this, chained updater
     */
    public Updater removeSubs6(SillySubstructure value) {
      // Removes the array elements that match the marshaled value.
      pullFields = pullFields.equal("subs6", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Pushes (adds) value of {@link SillyStructureWithId#subs6()} property to array/set/list.
     * @param value the value to push
     * @return this, chained updater
     */
    public Updater addSubs6(SillySubstructure value) {
      // Appends one marshaled value to the array.
      pushFields = pushFields.equal("subs6", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Pushs (adds) all values of {@link SillyStructureWithId#subs6()} property to array/set/list.
     * @param values the values to push
     * @return this, chained updater
     */
    public Updater addAllSubs6(Iterable<SillySubstructure> values) {
      // Every element is wrapped first, so the substructure marshaler applies to each item.
      List<Object> wrappedValues = Lists.newArrayList();
      for (SillySubstructure v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      // Empty input leaves pushFields untouched, so no empty push is sent.
      if (wrappedValues.isEmpty()) {
        return this;
      }
      // An empty input was already returned as a no-op. One value is pushed bare. Several are
      // wrapped as {"$each": [...]} so each element is appended on its own rather than the list
      // becoming one nested element. For example, three values give {"$each": [a, b, c]}.
      Object v = wrappedValues.size() == 1
          ? wrappedValues.get(0)
          : bsonObjectAttribute("$each", wrappedValues);
      pushFields = pushFields.equal("subs6", false, v);
      return this;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#nest7()} property to a specified value.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater setNest7(SillySubstructure value) {
      setFields = setFields.equal("nest7", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#nest7()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater initNest7(SillySubstructure value) {
      setOnInsertFields = setOnInsertFields.equal("nest7", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Clears (unsets) {@link SillyStructureWithId#tup3()} property.
     * @return this, chained updater
     */
    public Updater clearTup3() {
      unsetFields = unsetFields.equal("tup3", false, 1);
      return this;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#tup3()} property to a specified value.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater setTup3(SillyTuplie value) {
      setFields = setFields.equal("tup3", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#tup3()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater initTup3(SillyTuplie value) {
      setOnInsertFields = setOnInsertFields.equal("tup3", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#int9()} property to a specified value.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater setInt9(int value) {
      setFields = setFields.equal("int9", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#int9()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained updater
     */
    public Updater initInt9(int value) {
      setOnInsertFields = setOnInsertFields.equal("int9", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Increments {@link SillyStructureWithId#int9()} property by a specified value (which could be negative to
     * decrement)
     * @param value number to increment, may be negative
     * @return this, chained updater
     */
    public Updater incrementInt9(int value) {
      incrementFields = incrementFields.equal("int9", false, value);
      return this;
    }

  }

  /**
   * Used to construct and execute find & modify queries.
   * @see Finder#andModifyFirst()
   */
  @NotThreadSafe
  public static final class Modifier extends Repositories.Modifier<SillyStructureWithId, Modifier> {

    /**
     * Copies the finder's state. Constraints are replaced rather than changed in place, so sharing
     * these references is fine.
     */
    private Modifier(
        Repositories.Repository<SillyStructureWithId> repository,
        ConstraintHost criteria,
        Constraint ordering,
        Constraint exclusion) {
      super(repository);
      this.criteria = criteria;
      this.ordering = ordering;
      this.exclusion = exclusion;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#attr1()} property to a specified value.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier setAttr1(String value) {
      setFields = setFields.equal("attr1", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#attr1()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier initAttr1(String value) {
      setOnInsertFields = setOnInsertFields.equal("attr1", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#flag2()} property to a specified value.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier setFlag2(boolean value) {
      setFields = setFields.equal("flag2", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#flag2()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier initFlag2(boolean value) {
      setOnInsertFields = setOnInsertFields.equal("flag2", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Clears (unsets) {@link SillyStructureWithId#opt3()} property.
     * @return this, chained modifier
     */
    public Modifier clearOpt3() {
      // Unset takes 1 as its value, as in Updater.
      unsetFields = unsetFields.equal("opt3", false, 1);
      return this;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#opt3()} property to a specified value.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier setOpt3(int value) {
      setFields = setFields.equal("opt3", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#opt3()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier initOpt3(int value) {
      setOnInsertFields = setOnInsertFields.equal("opt3", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#very4()} property to a specified value.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier setVery4(long value) {
      setFields = setFields.equal("very4", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#very4()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier initVery4(long value) {
      setOnInsertFields = setOnInsertFields.equal("very4", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Increments {@link SillyStructureWithId#very4()} property by a specified value (which could be negative to
     * decrement)
     * @param value number to increment, may be negative
     * @return this, chained modifier
     */
    public Modifier incrementVery4(long value) {
      // A negative value decrements, as in Updater.
      incrementFields = incrementFields.equal("very4", false, value);
      return this;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#wet5()} property to a specified value.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier setWet5(double value) {
      setFields = setFields.equal("wet5", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#wet5()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier initWet5(double value) {
      setOnInsertFields = setOnInsertFields.equal("wet5", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Increments {@link SillyStructureWithId#wet5()} property by a specified value (which could be negative to
     * decrement)
     * @param value number to increment, may be negative
     * @return this, chained modifier
     */
    public Modifier incrementWet5(double value) {
      incrementFields = incrementFields.equal("wet5", false, value);
      return this;
    }

    /**
     * Clears (unsets) {@link SillyStructureWithId#subs6()} property.
     * @return this, chained modifier
     */
    public Modifier clearSubs6() {
      unsetFields = unsetFields.equal("subs6", false, 1);
      return this;
    }

    /**
     * Pulls value of {@link SillyStructureWithId#subs6()} property from array/set/list by matching the specified value.
     * @param value the value to pull
     * @return this, chained modifier
     */
    public Modifier removeSubs6(SillySubstructure value) {
      pullFields = pullFields.equal("subs6", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Pushes (adds) value of {@link SillyStructureWithId#subs6()} property to array/set/list.
     * @param value the value to push
     * @return this, chained modifier
     */
    public Modifier addSubs6(SillySubstructure value) {
      pushFields = pushFields.equal("subs6", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Pushs (adds) all values of {@link SillyStructureWithId#subs6()} property to array/set/list.
     * @param values the values to push
     * @return this, chained modifier
     */
    public Modifier addAllSubs6(Iterable<SillySubstructure> values) {
      // Wraps each element so it is marshaled with the substructure marshaler.
      List<Object> wrappedValues = Lists.newArrayList();
      for (SillySubstructure v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      // Empty input is a no-op and leaves the pending push fields as they were.
      if (wrappedValues.isEmpty()) {
        return this;
      }
      // Same shape rule as Updater.addAllSubs6: one value is pushed bare, several go under "$each"
      // so they are appended one by one.
      Object v = wrappedValues.size() == 1
          ? wrappedValues.get(0)
          : bsonObjectAttribute("$each", wrappedValues);
      pushFields = pushFields.equal("subs6", false, v);
      return this;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#nest7()} property to a specified value.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier setNest7(SillySubstructure value) {
      setFields = setFields.equal("nest7", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#nest7()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier initNest7(SillySubstructure value) {
      setOnInsertFields = setOnInsertFields.equal("nest7", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Clears (unsets) {@link SillyStructureWithId#tup3()} property.
     * @return this, chained modifier
     */
    public Modifier clearTup3() {
      unsetFields = unsetFields.equal("tup3", false, 1);
      return this;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#tup3()} property to a specified value.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier setTup3(SillyTuplie value) {
      setFields = setFields.equal("tup3", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#tup3()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier initTup3(SillyTuplie value) {
      setOnInsertFields = setOnInsertFields.equal("tup3", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Updates (or sets existing) {@link SillyStructureWithId#int9()} property to a specified value.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier setInt9(int value) {
      setFields = setFields.equal("int9", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Initializes {@link SillyStructureWithId#int9()} property to a specified value: will be applied on upsert only if
     * new document will be inserted.
     * @param value the set value
     * @return this, chained modifier
     */
    public Modifier initInt9(int value) {
      setOnInsertFields = setOnInsertFields.equal("int9", false, wrapMarshalable(value));
      return this;
    }

    /**
     * Increments {@link SillyStructureWithId#int9()} property by a specified value (which could be negative to
     * decrement)
     * @param value number to increment, may be negative
     * @return this, chained modifier
     */
    public Modifier incrementInt9(int value) {
      incrementFields = incrementFields.equal("int9", false, value);
      return this;
    }

  }

  /**
   * @return new mutable indexer
   */
  @CheckReturnValue
  public Indexer index() {
    // Each call returns a new builder with no fields chosen yet.
    return new Indexer(this);
  }

  /**
   * Index creator type class.
   * @see #index()
   */
  @NotThreadSafe
  public static final class Indexer extends Repositories.Indexer<SillyStructureWithId, Indexer> {

    private Indexer(SillyStructureWithIdRepository repository) {
      super(repository);
    }

    /**
     * Indexes {@link SillyStructureWithId#id()} property in ascending order.
     * @return the same indexer
     */
    public Indexer withId() {
      // The id is indexed under "_id". A value of 1 means ascending.
      this.fields = fields.equal("_id", false, 1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#id()} property in descending order.
     * @return the same indexer
     */
    public Indexer withIdDesceding() {
      // -1 means descending.
      this.fields = fields.equal("_id", false, -1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#attr1()} property in ascending order.
     * @return the same indexer
     */
    public Indexer withAttr1() {
      this.fields = fields.equal("attr1", false, 1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#attr1()} property in descending order.
     * @return the same indexer
     */
    public Indexer withAttr1Desceding() {
      this.fields = fields.equal("attr1", false, -1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#flag2()} property in ascending order.
     * @return the same indexer
     */
    public Indexer withFlag2() {
      this.fields = fields.equal("flag2", false, 1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#flag2()} property in descending order.
     * @return the same indexer
     */
    public Indexer withFlag2Desceding() {
      this.fields = fields.equal("flag2", false, -1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#opt3()} property in ascending order.
     * @return the same indexer
     */
    public Indexer withOpt3() {
      this.fields = fields.equal("opt3", false, 1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#opt3()} property in descending order.
     * @return the same indexer
     */
    public Indexer withOpt3Desceding() {
      this.fields = fields.equal("opt3", false, -1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#very4()} property in ascending order.
     * @return the same indexer
     */
    public Indexer withVery4() {
      this.fields = fields.equal("very4", false, 1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#very4()} property in descending order.
     * @return the same indexer
     */
    public Indexer withVery4Desceding() {
      this.fields = fields.equal("very4", false, -1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#wet5()} property in ascending order.
     * @return the same indexer
     */
    public Indexer withWet5() {
      this.fields = fields.equal("wet5", false, 1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#wet5()} property in descending order.
     * @return the same indexer
     */
    public Indexer withWet5Desceding() {
      this.fields = fields.equal("wet5", false, -1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#subs6()} property in ascending order.
     * @return the same indexer
     */
    public Indexer withSubs6() {
      this.fields = fields.equal("subs6", false, 1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#subs6()} property in descending order.
     * @return the same indexer
     */
    public Indexer withSubs6Desceding() {
      this.fields = fields.equal("subs6", false, -1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#nest7()} property in ascending order.
     * @return the same indexer
     */
    public Indexer withNest7() {
      this.fields = fields.equal("nest7", false, 1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#nest7()} property in descending order.
     * @return the same indexer
     */
    public Indexer withNest7Desceding() {
      this.fields = fields.equal("nest7", false, -1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#tup3()} property in ascending order.
     * @return the same indexer
     */
    public Indexer withTup3() {
      this.fields = fields.equal("tup3", false, 1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#tup3()} property in descending order.
     * @return the same indexer
     */
    public Indexer withTup3Desceding() {
      this.fields = fields.equal("tup3", false, -1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#int9()} property in ascending order.
     * @return the same indexer
     */
    public Indexer withInt9() {
      this.fields = fields.equal("int9", false, 1);
      return this;
    }

    /**
     * Indexes {@link SillyStructureWithId#int9()} property in descending order.
     * @return the same indexer
     */
    public Indexer withInt9Desceding() {
      this.fields = fields.equal("int9", false, -1);
      return this;
    }

  }

  /**
   * One shared empty criteria is enough. Every criteria method returns a new InternalCriteria and
   * never changes this one, so sharing it across threads and calls is fine.
   */
  private final static Criteria ANY_CRITERIA =
      new InternalCriteria(ConstraintSupport.nilConstraint());

  /**
   * Constructs empty criteria, which matches any {@code SillyStructureWithId}. Used as a start for create criteria.
   * Note, that criteria object is immutable and could be referentially shared and reused.
   * @return "where" criteria object
   */
  public static Criteria where() {
    // Always returns the same instance, and it matches every document until constraints are
    // chained onto it.
    return ANY_CRITERIA;
  }

  /**
   * Criteria object that specify expression to check fields to match entities for queries. Use {@link #where()} to
   * create new empty criteria.
   * @see SillyStructureWithIdRepository#where()
   * @see Finder
   */
  @Immutable
  public static abstract class Criteria extends Repositories.Criteria {

    /**
     * Package-private constructor, so only code in this package can subclass. InternalCriteria is
     * the implementation shown.
     */
    Criteria() {}

    /**
     * @return updated criteria
     */
    public abstract Criteria id(String value);

    /**
     * @return updated criteria
     */
    public abstract Criteria idNot(String value);

    /**
     * @return updated criteria
     */
    public abstract Criteria idIn(Iterable<String> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria idIn(String first, String second, String... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria idNotIn(Iterable<String> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria idNotIn(String first, String second, String... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria idStartsWith(String prefix);

    /**
     * @return updated criteria
     */
    public abstract Criteria idMatches(Pattern pattern);

    /**
     * @return updated criteria
     */
    public abstract Criteria idNotMatches(Pattern pattern);

    /**
     * @return updated criteria
     */
    public abstract Criteria idGreaterThan(String value);

    /**
     * @return updated criteria
     */
    public abstract Criteria idLessThan(String value);

    /**
     * @return updated criteria
     */
    public abstract Criteria idAtMost(String value);

    /**
     * @return updated criteria
     */
    public abstract Criteria idAtLeast(String value);

    /**
     * @return updated criteria
     */
    public abstract Criteria idIn(Range<String> range);

    /**
     * @return updated criteria
     */
    public abstract Criteria idNotIn(Range<String> range);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1(String value);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1Not(String value);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1In(Iterable<String> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1In(String first, String second, String... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1NotIn(Iterable<String> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1NotIn(String first, String second, String... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1StartsWith(String prefix);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1Matches(Pattern pattern);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1NotMatches(Pattern pattern);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1GreaterThan(String value);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1LessThan(String value);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1AtMost(String value);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1AtLeast(String value);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1In(Range<String> range);

    /**
     * @return updated criteria
     */
    public abstract Criteria attr1NotIn(Range<String> range);

    /**
     * @return updated criteria
     */
    public abstract Criteria flag2(boolean value);

    /**
     * @return updated criteria
     */
    public abstract Criteria opt3(int value);

    /**
     * @return updated criteria
     */
    public abstract Criteria opt3Not(int value);

    /**
     * @return updated criteria
     */
    public abstract Criteria opt3In(Iterable<Integer> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria opt3In(int first, int second, int... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria opt3NotIn(Iterable<Integer> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria opt3NotIn(int first, int second, int... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria opt3Present();

    /**
     * @return updated criteria
     */
    public abstract Criteria opt3Absent();

    /**
     * @return updated criteria
     */
    public abstract Criteria very4(long value);

    /**
     * @return updated criteria
     */
    public abstract Criteria very4Not(long value);

    /**
     * @return updated criteria
     */
    public abstract Criteria very4In(Iterable<Long> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria very4In(long first, long second, long... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria very4NotIn(Iterable<Long> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria very4NotIn(long first, long second, long... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria very4GreaterThan(long value);

    /**
     * @return updated criteria
     */
    public abstract Criteria very4LessThan(long value);

    /**
     * @return updated criteria
     */
    public abstract Criteria very4AtMost(long value);

    /**
     * @return updated criteria
     */
    public abstract Criteria very4AtLeast(long value);

    /**
     * @return updated criteria
     */
    public abstract Criteria very4In(Range<Long> range);

    /**
     * @return updated criteria
     */
    public abstract Criteria very4NotIn(Range<Long> range);

    /**
     * @return updated criteria
     */
    public abstract Criteria wet5(double value);

    /**
     * @return updated criteria
     */
    public abstract Criteria wet5Not(double value);

    /**
     * @return updated criteria
     */
    public abstract Criteria wet5In(Iterable<Double> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria wet5In(double first, double second, double... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria wet5NotIn(Iterable<Double> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria wet5NotIn(double first, double second, double... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria wet5GreaterThan(double value);

    /**
     * @return updated criteria
     */
    public abstract Criteria wet5LessThan(double value);

    /**
     * @return updated criteria
     */
    public abstract Criteria wet5AtMost(double value);

    /**
     * @return updated criteria
     */
    public abstract Criteria wet5AtLeast(double value);

    /**
     * @return updated criteria
     */
    public abstract Criteria wet5In(Range<Double> range);

    /**
     * @return updated criteria
     */
    public abstract Criteria wet5NotIn(Range<Double> range);

    /**
     * @return updated criteria
     */
    public abstract Criteria subs6Empty();

    /**
     * @return updated criteria
     */
    public abstract Criteria subs6NonEmpty();

    /**
     * @return updated criteria
     */
    public abstract Criteria subs6Size(int size);

    /**
     * @return updated criteria
     */
    public abstract Criteria subs6Contains(SillySubstructure value);

    /**
     * @return updated criteria
     */
    public abstract Criteria subs6ContainsAll(Iterable<SillySubstructure> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria nest7(SillySubstructure value);

    /**
     * @return updated criteria
     */
    public abstract Criteria nest7Not(SillySubstructure value);

    /**
     * @return updated criteria
     */
    public abstract Criteria nest7In(Iterable<SillySubstructure> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria nest7In(SillySubstructure first, SillySubstructure second, SillySubstructure... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria nest7NotIn(Iterable<SillySubstructure> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria nest7NotIn(SillySubstructure first, SillySubstructure second, SillySubstructure... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria tup3(SillyTuplie value);

    /**
     * @return updated criteria
     */
    public abstract Criteria tup3Not(SillyTuplie value);

    /**
     * @return updated criteria
     */
    public abstract Criteria tup3In(Iterable<SillyTuplie> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria tup3In(SillyTuplie first, SillyTuplie second, SillyTuplie... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria tup3NotIn(Iterable<SillyTuplie> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria tup3NotIn(SillyTuplie first, SillyTuplie second, SillyTuplie... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria tup3Present();

    /**
     * @return updated criteria
     */
    public abstract Criteria tup3Absent();

    /**
     * @return updated criteria
     */
    public abstract Criteria int9(int value);

    /**
     * @return updated criteria
     */
    public abstract Criteria int9Not(int value);

    /**
     * @return updated criteria
     */
    public abstract Criteria int9In(Iterable<Integer> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria int9In(int first, int second, int... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria int9NotIn(Iterable<Integer> values);

    /**
     * @return updated criteria
     */
    public abstract Criteria int9NotIn(int first, int second, int... rest);

    /**
     * @return updated criteria
     */
    public abstract Criteria int9GreaterThan(int value);

    /**
     * @return updated criteria
     */
    public abstract Criteria int9LessThan(int value);

    /**
     * @return updated criteria
     */
    public abstract Criteria int9AtMost(int value);

    /**
     * @return updated criteria
     */
    public abstract Criteria int9AtLeast(int value);

    /**
     * @return updated criteria
     */
    public abstract Criteria int9In(Range<Integer> range);

    /**
     * @return updated criteria
     */
    public abstract Criteria int9NotIn(Range<Integer> range);

    /**
     * Disjoins previous criteria.
     * @return updated criteria
     */
    @Override
    public abstract Criteria or();

  }

  /**
   * Immutable criteria node that holds one accumulated Constraint. Each builder call wraps a newly
   * derived constraint in a new instance, so earlier instances can be reused.
   */
  private final static class InternalCriteria extends Criteria implements ConstraintHost {
    final Constraint constraint;

    /**
     * The constraint is stored as given. Callers pass constraints derived from an existing one or
     * from nilConstraint.
     */
    InternalCriteria(Constraint constraint) {
      this.constraint = constraint;
    }

    /**
     * Visitors see the accumulated constraint directly; the criteria adds no nodes of its own.
     */
    @Override
    public <V extends ConstraintVisitor<V>> V accept(V visitor) {
      // Delegates the visit to the held constraint.
      return constraint.accept(visitor);
    }

    /**
     * The id property is stored under the document key "_id", as in ordering and indexing.
     */
    @Override
    public InternalCriteria id(String value) {
      return new InternalCriteria(
          constraint.equal("_id", false, wrapMarshalable(value)));
    }

    /**
     * The true flag negates the equality.
     */
    @Override
    public InternalCriteria idNot(String value) {
      return new InternalCriteria(
          constraint.equal("_id", true, wrapMarshalable(value)));
    }

    /**
     * Each value is wrapped before it goes into the "in" list. An empty iterable gives an empty
     * list.
     */
    @Override
    public InternalCriteria idIn(Iterable<String> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (String v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("_id", false, wrappedValues));
    }

    /**
     * Two values are required by the signature so this overload cannot be confused with the
     * Iterable one. The capacity 2 + rest.length fits all values exactly; for example, two extra
     * values give capacity 4.
     */
    @Override
    public InternalCriteria idIn(String first, String second, String... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(first));
      values.add(wrapMarshalable(second));
      for (String value : rest) {
        values.add(wrapMarshalable(value));
      }
      return new InternalCriteria(
          constraint.in("_id", false, values));
    }

    /**
     * Negated "in": matches ids not among the wrapped values.
     */
    @Override
    public InternalCriteria idNotIn(Iterable<String> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (String v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("_id", true, wrappedValues));
    }

    /**
     * Negated variant of the varargs "in", with the same capacity sizing.
     */
    @Override
    public InternalCriteria idNotIn(String first, String second, String... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(first));
      values.add(wrapMarshalable(second));
      for (String value : rest) {
        values.add(wrapMarshalable(value));
      }
      return new InternalCriteria(
          constraint.in("_id", true, values));
    }

    /**
     * The prefix is turned into a pattern by prefixPatternOf and matched against "_id".
     */
    @Override
    public InternalCriteria idStartsWith(String prefix) {
      return new InternalCriteria(
          constraint.match("_id", false, prefixPatternOf(prefix)));
    }

    @Override
    public InternalCriteria idMatches(Pattern pattern) {
      return new InternalCriteria(
          constraint.match("_id", false, pattern));
    }

    /**
     * The true flag negates the pattern match.
     */
    @Override
    public InternalCriteria idNotMatches(Pattern pattern) {
      return new InternalCriteria(
          constraint.match("_id", true, pattern));
    }

    /**
     * Expressed as an open lower range so all comparisons share the range path.
     */
    @Override
    public InternalCriteria idGreaterThan(String value) {
      return idIn(Range.greaterThan(value));
    }

    /**
     * Expressed as an open upper range.
     */
    @Override
    public InternalCriteria idLessThan(String value) {
      return idIn(Range.lessThan(value));
    }

    /**
     * Inclusive upper bound.
     */
    @Override
    public InternalCriteria idAtMost(String value) {
      return idIn(Range.atMost(value));
    }

    /**
     * Inclusive lower bound.
     */
    @Override
    public InternalCriteria idAtLeast(String value) {
      return idIn(Range.atLeast(value));
    }

    /**
     * Endpoints are wrapped before the range constraint is built.
     */
    @Override
    public InternalCriteria idIn(Range<String> range) {
      return new InternalCriteria(
          constraint.range("_id", false, wrappedRangeId(range)));
    }

    /**
     * Negated range: matches values outside the range.
     */
    @Override
    public InternalCriteria idNotIn(Range<String> range) {
      return new InternalCriteria(
          constraint.range("_id", true, wrappedRangeId(range)));
    }

    /**
     * Rebuilds the range with wrapped endpoints and keeps each bound type. For example,
     * Range.closedOpen("a", "m") stays closed at "a" and open at "m". A range with no bounds at
     * all, such as Range.all(), reaches the AssertionError, so callers must give at least one
     * bound.
     */
    private static Range<Comparable<Object>> wrappedRangeId(Range<String> range) {
      // Both endpoints present: keep both bound types so inclusive and exclusive ends survive the
      // wrapping.
      if (range.hasLowerBound() && range.hasUpperBound()) {
        return Range.range(
            (Comparable<Object>) wrapMarshalable(range.lowerEndpoint()),
            range.lowerBoundType(),
            (Comparable<Object>) wrapMarshalable(range.upperEndpoint()),
            range.upperBoundType());
      }
      // Only a lower bound present: the result stays unbounded above.
      if (range.hasLowerBound()) {
        return Range.downTo(
            (Comparable<Object>) wrapMarshalable(range.lowerEndpoint()),
            range.lowerBoundType());
      }
      // Only an upper bound present: the result stays unbounded below.
      if (range.hasUpperBound()) {
        return Range.upTo(
            (Comparable<Object>) wrapMarshalable(range.upperEndpoint()),
            range.upperBoundType());
      }
      // Reached only for a range with neither bound; no constraint can be built from it.
      throw new AssertionError();
    }

    @Override
    public InternalCriteria attr1(String value) {
      return new InternalCriteria(
          constraint.equal("attr1", false, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria attr1Not(String value) {
      return new InternalCriteria(
          constraint.equal("attr1", true, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria attr1In(Iterable<String> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (String v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("attr1", false, wrappedValues));
    }

    @Override
    public InternalCriteria attr1In(String first, String second, String... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(first));
      values.add(wrapMarshalable(second));
      for (String value : rest) {
        values.add(wrapMarshalable(value));
      }
      return new InternalCriteria(
          constraint.in("attr1", false, values));
    }

    @Override
    public InternalCriteria attr1NotIn(Iterable<String> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (String v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("attr1", true, wrappedValues));
    }

    @Override
    public InternalCriteria attr1NotIn(String first, String second, String... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(first));
      values.add(wrapMarshalable(second));
      for (String value : rest) {
        values.add(wrapMarshalable(value));
      }
      return new InternalCriteria(
          constraint.in("attr1", true, values));
    }

    /**
     * Prefix match on attr1 through prefixPatternOf.
     */
    @Override
    public InternalCriteria attr1StartsWith(String prefix) {
      return new InternalCriteria(
          constraint.match("attr1", false, prefixPatternOf(prefix)));
    }

    @Override
    public InternalCriteria attr1Matches(Pattern pattern) {
      return new InternalCriteria(
          constraint.match("attr1", false, pattern));
    }

    @Override
    public InternalCriteria attr1NotMatches(Pattern pattern) {
      return new InternalCriteria(
          constraint.match("attr1", true, pattern));
    }

    /**
     * Exclusive lower bound through the range path.
     */
    @Override
    public InternalCriteria attr1GreaterThan(String value) {
      return attr1In(Range.greaterThan(value));
    }

    @Override
    public InternalCriteria attr1LessThan(String value) {
      return attr1In(Range.lessThan(value));
    }

    @Override
    public InternalCriteria attr1AtMost(String value) {
      return attr1In(Range.atMost(value));
    }

    @Override
    public InternalCriteria attr1AtLeast(String value) {
      return attr1In(Range.atLeast(value));
    }

    /**
     * Endpoints are wrapped before the range constraint is built.
     */
    @Override
    public InternalCriteria attr1In(Range<String> range) {
      return new InternalCriteria(
          constraint.range("attr1", false, wrappedRangeAttr1(range)));
    }

    @Override
    public InternalCriteria attr1NotIn(Range<String> range) {
      return new InternalCriteria(
          constraint.range("attr1", true, wrappedRangeAttr1(range)));
    }

    /**
     * Same rebuild as wrappedRangeId, applied to the attr1 field. A range with no bounds fails
     * with AssertionError.
     */
    private static Range<Comparable<Object>> wrappedRangeAttr1(Range<String> range) {
      if (range.hasLowerBound() && range.hasUpperBound()) {
        return Range.range(
            (Comparable<Object>) wrapMarshalable(range.lowerEndpoint()),
            range.lowerBoundType(),
            (Comparable<Object>) wrapMarshalable(range.upperEndpoint()),
            range.upperBoundType());
      }
      if (range.hasLowerBound()) {
        return Range.downTo(
            (Comparable<Object>) wrapMarshalable(range.lowerEndpoint()),
            range.lowerBoundType());
      }
      if (range.hasUpperBound()) {
        return Range.upTo(
            (Comparable<Object>) wrapMarshalable(range.upperEndpoint()),
            range.upperBoundType());
      }
      throw new AssertionError();
    }

    /**
     * Only equality is offered for the boolean flag.
     */
    @Override
    public InternalCriteria flag2(boolean value) {
      return new InternalCriteria(
          constraint.equal("flag2", false, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria opt3(int value) {
      return new InternalCriteria(
          constraint.equal("opt3", false, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria opt3Not(int value) {
      return new InternalCriteria(
          constraint.equal("opt3", true, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria opt3In(Iterable<Integer> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (Integer v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("opt3", false, wrappedValues));
    }

    /**
     * Each int is boxed explicitly so the Object overload receives an Integer. The list is sized 2
     * + rest.length.
     */
    @Override
    public InternalCriteria opt3In(int first, int second, int... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(Integer.valueOf(first)));
      values.add(wrapMarshalable(Integer.valueOf(second)));
      for (int value : rest) {
        values.add(wrapMarshalable(Integer.valueOf(value)));
      }
      return new InternalCriteria(
          constraint.in("opt3", false, values));
    }

    @Override
    public InternalCriteria opt3NotIn(Iterable<Integer> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (Integer v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("opt3", true, wrappedValues));
    }

    @Override
    public InternalCriteria opt3NotIn(int first, int second, int... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(Integer.valueOf(first)));
      values.add(wrapMarshalable(Integer.valueOf(second)));
      for (int value : rest) {
        values.add(wrapMarshalable(Integer.valueOf(value)));
      }
      return new InternalCriteria(
          constraint.in("opt3", true, values));
    }

    /**
     * Matches documents where opt3 exists. The absent variant negates this.
     */
    @Override
    public InternalCriteria opt3Present() {
      return new InternalCriteria(
          constraint.present("opt3", false));
    }

    /**
     * Matches documents where opt3 is missing.
     */
    @Override
    public InternalCriteria opt3Absent() {
      return new InternalCriteria(
          constraint.present("opt3", true));
    }

    @Override
    public InternalCriteria very4(long value) {
      return new InternalCriteria(
          constraint.equal("very4", false, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria very4Not(long value) {
      return new InternalCriteria(
          constraint.equal("very4", true, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria very4In(Iterable<Long> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (Long v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("very4", false, wrappedValues));
    }

    /**
     * Each long is boxed to Long before wrapping. The list is sized 2 + rest.length.
     */
    @Override
    public InternalCriteria very4In(long first, long second, long... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(Long.valueOf(first)));
      values.add(wrapMarshalable(Long.valueOf(second)));
      for (long value : rest) {
        values.add(wrapMarshalable(Long.valueOf(value)));
      }
      return new InternalCriteria(
          constraint.in("very4", false, values));
    }

    @Override
    public InternalCriteria very4NotIn(Iterable<Long> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (Long v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("very4", true, wrappedValues));
    }

    @Override
    public InternalCriteria very4NotIn(long first, long second, long... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(Long.valueOf(first)));
      values.add(wrapMarshalable(Long.valueOf(second)));
      for (long value : rest) {
        values.add(wrapMarshalable(Long.valueOf(value)));
      }
      return new InternalCriteria(
          constraint.in("very4", true, values));
    }

    /**
     * Exclusive lower bound through the range path.
     */
    @Override
    public InternalCriteria very4GreaterThan(long value) {
      return very4In(Range.greaterThan(value));
    }

    @Override
    public InternalCriteria very4LessThan(long value) {
      return very4In(Range.lessThan(value));
    }

    @Override
    public InternalCriteria very4AtMost(long value) {
      return very4In(Range.atMost(value));
    }

    @Override
    public InternalCriteria very4AtLeast(long value) {
      return very4In(Range.atLeast(value));
    }

    @Override
    public InternalCriteria very4In(Range<Long> range) {
      return new InternalCriteria(
          constraint.range("very4", false, wrappedRangeVery4(range)));
    }

    @Override
    public InternalCriteria very4NotIn(Range<Long> range) {
      return new InternalCriteria(
          constraint.range("very4", true, wrappedRangeVery4(range)));
    }

    /**
     * Same rebuild for very4. Long endpoints pass through the Object overload unchanged. For
     * example, Range.atLeast(5L) becomes downTo(5, CLOSED).
     */
    private static Range<Comparable<Object>> wrappedRangeVery4(Range<Long> range) {
      if (range.hasLowerBound() && range.hasUpperBound()) {
        return Range.range(
            (Comparable<Object>) wrapMarshalable(range.lowerEndpoint()),
            range.lowerBoundType(),
            (Comparable<Object>) wrapMarshalable(range.upperEndpoint()),
            range.upperBoundType());
      }
      if (range.hasLowerBound()) {
        return Range.downTo(
            (Comparable<Object>) wrapMarshalable(range.lowerEndpoint()),
            range.lowerBoundType());
      }
      if (range.hasUpperBound()) {
        return Range.upTo(
            (Comparable<Object>) wrapMarshalable(range.upperEndpoint()),
            range.upperBoundType());
      }
      throw new AssertionError();
    }

    @Override
    public InternalCriteria wet5(double value) {
      return new InternalCriteria(
          constraint.equal("wet5", false, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria wet5Not(double value) {
      return new InternalCriteria(
          constraint.equal("wet5", true, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria wet5In(Iterable<Double> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (Double v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("wet5", false, wrappedValues));
    }

    /**
     * Each double is boxed to Double before wrapping.
     */
    @Override
    public InternalCriteria wet5In(double first, double second, double... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(Double.valueOf(first)));
      values.add(wrapMarshalable(Double.valueOf(second)));
      for (double value : rest) {
        values.add(wrapMarshalable(Double.valueOf(value)));
      }
      return new InternalCriteria(
          constraint.in("wet5", false, values));
    }

    @Override
    public InternalCriteria wet5NotIn(Iterable<Double> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (Double v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("wet5", true, wrappedValues));
    }

    @Override
    public InternalCriteria wet5NotIn(double first, double second, double... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(Double.valueOf(first)));
      values.add(wrapMarshalable(Double.valueOf(second)));
      for (double value : rest) {
        values.add(wrapMarshalable(Double.valueOf(value)));
      }
      return new InternalCriteria(
          constraint.in("wet5", true, values));
    }

    /**
     * Exclusive lower bound through the range path.
     */
    @Override
    public InternalCriteria wet5GreaterThan(double value) {
      return wet5In(Range.greaterThan(value));
    }

    @Override
    public InternalCriteria wet5LessThan(double value) {
      return wet5In(Range.lessThan(value));
    }

    @Override
    public InternalCriteria wet5AtMost(double value) {
      return wet5In(Range.atMost(value));
    }

    @Override
    public InternalCriteria wet5AtLeast(double value) {
      return wet5In(Range.atLeast(value));
    }

    @Override
    public InternalCriteria wet5In(Range<Double> range) {
      return new InternalCriteria(
          constraint.range("wet5", false, wrappedRangeWet5(range)));
    }

    @Override
    public InternalCriteria wet5NotIn(Range<Double> range) {
      return new InternalCriteria(
          constraint.range("wet5", true, wrappedRangeWet5(range)));
    }

    /**
     * Same rebuild for wet5 with Double endpoints. A range with no bounds fails with
     * AssertionError.
     */
    private static Range<Comparable<Object>> wrappedRangeWet5(Range<Double> range) {
      if (range.hasLowerBound() && range.hasUpperBound()) {
        return Range.range(
            (Comparable<Object>) wrapMarshalable(range.lowerEndpoint()),
            range.lowerBoundType(),
            (Comparable<Object>) wrapMarshalable(range.upperEndpoint()),
            range.upperBoundType());
      }
      if (range.hasLowerBound()) {
        return Range.downTo(
            (Comparable<Object>) wrapMarshalable(range.lowerEndpoint()),
            range.lowerBoundType());
      }
      if (range.hasUpperBound()) {
        return Range.upTo(
            (Comparable<Object>) wrapMarshalable(range.upperEndpoint()),
            range.upperBoundType());
      }
      throw new AssertionError();
    }

    @Override
    public InternalCriteria subs6Empty() {
      // A size of 0 matches only an empty array.
      return new InternalCriteria(
          constraint.size("subs6", false, 0));
    }

    /**
     * The negated size-0 test matches any array with at least one element.
     */
    @Override
    public InternalCriteria subs6NonEmpty() {
      return new InternalCriteria(
          constraint.size("subs6", true, 0));
    }

    /**
     * Matches an array of exactly this many elements.
     */
    @Override
    public InternalCriteria subs6Size(int size) {
      return new InternalCriteria(
          constraint.size("subs6", false, size));
    }

    /**
     * An equality test against an array field matches documents whose array holds an element equal
     * to the value. It does not compare the whole array.
     */
    @Override
    public InternalCriteria subs6Contains(SillySubstructure value) {
      return new InternalCriteria(
          constraint.equal("subs6", false, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria subs6ContainsAll(Iterable<SillySubstructure> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (SillySubstructure v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      // subs6 must contain every listed value, in any order, using a nested "$all" constraint. An
      // empty list is passed through as is.
      return new InternalCriteria(
          constraint.nested(
              "subs6", nilConstraint().equal("$all", false, wrappedValues)));
    }

    @Override
    public InternalCriteria nest7(SillySubstructure value) {
      return new InternalCriteria(
          constraint.equal("nest7", false, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria nest7Not(SillySubstructure value) {
      return new InternalCriteria(
          constraint.equal("nest7", true, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria nest7In(Iterable<SillySubstructure> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (SillySubstructure v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("nest7", false, wrappedValues));
    }

    /**
     * Substructure values pass through the marshaling wrapper, so the comparison uses their
     * marshaled form.
     */
    @Override
    public InternalCriteria nest7In(
        SillySubstructure first,
        SillySubstructure second,
        SillySubstructure... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(first));
      values.add(wrapMarshalable(second));
      for (SillySubstructure value : rest) {
        values.add(wrapMarshalable(value));
      }
      return new InternalCriteria(
          constraint.in("nest7", false, values));
    }

    @Override
    public InternalCriteria nest7NotIn(Iterable<SillySubstructure> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (SillySubstructure v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("nest7", true, wrappedValues));
    }

    @Override
    public InternalCriteria nest7NotIn(
        SillySubstructure first,
        SillySubstructure second,
        SillySubstructure... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(first));
      values.add(wrapMarshalable(second));
      for (SillySubstructure value : rest) {
        values.add(wrapMarshalable(value));
      }
      return new InternalCriteria(
          constraint.in("nest7", true, values));
    }

    /**
     * Tuple values are wrapped with the tuple marshaler before comparison.
     */
    @Override
    public InternalCriteria tup3(SillyTuplie value) {
      return new InternalCriteria(
          constraint.equal("tup3", false, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria tup3Not(SillyTuplie value) {
      return new InternalCriteria(
          constraint.equal("tup3", true, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria tup3In(Iterable<SillyTuplie> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (SillyTuplie v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("tup3", false, wrappedValues));
    }

    @Override
    public InternalCriteria tup3In(SillyTuplie first, SillyTuplie second, SillyTuplie... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(first));
      values.add(wrapMarshalable(second));
      for (SillyTuplie value : rest) {
        values.add(wrapMarshalable(value));
      }
      return new InternalCriteria(
          constraint.in("tup3", false, values));
    }

    @Override
    public InternalCriteria tup3NotIn(Iterable<SillyTuplie> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (SillyTuplie v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("tup3", true, wrappedValues));
    }

    @Override
    public InternalCriteria tup3NotIn(SillyTuplie first, SillyTuplie second, SillyTuplie... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(first));
      values.add(wrapMarshalable(second));
      for (SillyTuplie value : rest) {
        values.add(wrapMarshalable(value));
      }
      return new InternalCriteria(
          constraint.in("tup3", true, values));
    }

    /**
     * Matches documents where tup3 exists.
     */
    @Override
    public InternalCriteria tup3Present() {
      return new InternalCriteria(
          constraint.present("tup3", false));
    }

    @Override
    public InternalCriteria tup3Absent() {
      return new InternalCriteria(
          constraint.present("tup3", true));
    }

    @Override
    public InternalCriteria int9(int value) {
      return new InternalCriteria(
          constraint.equal("int9", false, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria int9Not(int value) {
      return new InternalCriteria(
          constraint.equal("int9", true, wrapMarshalable(value)));
    }

    @Override
    public InternalCriteria int9In(Iterable<Integer> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (Integer v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("int9", false, wrappedValues));
    }

    /**
     * Each int is boxed to Integer before wrapping.
     */
    @Override
    public InternalCriteria int9In(int first, int second, int... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(Integer.valueOf(first)));
      values.add(wrapMarshalable(Integer.valueOf(second)));
      for (int value : rest) {
        values.add(wrapMarshalable(Integer.valueOf(value)));
      }
      return new InternalCriteria(
          constraint.in("int9", false, values));
    }

    @Override
    public InternalCriteria int9NotIn(Iterable<Integer> values) {
      List<Object> wrappedValues = Lists.newArrayList();
      for (Integer v : values) {
        wrappedValues.add(wrapMarshalable(v));
      }
      return new InternalCriteria(
          constraint.in("int9", true, wrappedValues));
    }

    @Override
    public InternalCriteria int9NotIn(int first, int second, int... rest) {
      List<Object> values = Lists.newArrayListWithCapacity(2 + rest.length);
      values.add(wrapMarshalable(Integer.valueOf(first)));
      values.add(wrapMarshalable(Integer.valueOf(second)));
      for (int value : rest) {
        values.add(wrapMarshalable(Integer.valueOf(value)));
      }
      return new InternalCriteria(
          constraint.in("int9", true, values));
    }

    /**
     * Exclusive lower bound through the range path.
     */
    @Override
    public InternalCriteria int9GreaterThan(int value) {
      return int9In(Range.greaterThan(value));
    }

    @Override
    public InternalCriteria int9LessThan(int value) {
      return int9In(Range.lessThan(value));
    }

    @Override
    public InternalCriteria int9AtMost(int value) {
      return int9In(Range.atMost(value));
    }

    @Override
    public InternalCriteria int9AtLeast(int value) {
      return int9In(Range.atLeast(value));
    }

    @Override
    public InternalCriteria int9In(Range<Integer> range) {
      return new InternalCriteria(
          constraint.range("int9", false, wrappedRangeInt9(range)));
    }

    @Override
    public InternalCriteria int9NotIn(Range<Integer> range) {
      return new InternalCriteria(
          constraint.range("int9", true, wrappedRangeInt9(range)));
    }

    /**
     * Same rebuild for int9 with Integer endpoints. For example, Range.open(1, 10) keeps both ends
     * exclusive.
     */
    private static Range<Comparable<Object>> wrappedRangeInt9(Range<Integer> range) {
      if (range.hasLowerBound() && range.hasUpperBound()) {
        return Range.range(
            (Comparable<Object>) wrapMarshalable(range.lowerEndpoint()),
            range.lowerBoundType(),
            (Comparable<Object>) wrapMarshalable(range.upperEndpoint()),
            range.upperBoundType());
      }
      if (range.hasLowerBound()) {
        return Range.downTo(
            (Comparable<Object>) wrapMarshalable(range.lowerEndpoint()),
            range.lowerBoundType());
      }
      if (range.hasUpperBound()) {
        return Range.upTo(
            (Comparable<Object>) wrapMarshalable(range.upperEndpoint()),
            range.upperBoundType());
      }
      throw new AssertionError();
    }

    /**
     * Starts a new disjunct. Constraints added after this call are alternatives to those added
     * before it.
     */
    @Override
    public InternalCriteria or() {
      return new InternalCriteria(constraint.disjunction());
    }

    /**
     * Renders as a where(...) expression with the stringified constraint, for diagnostics.
     */
    @Override
    public String toString() {
      return "SillyStructureWithIdRepository.where(" + RepositorySupport.stringify(this) + ")";
    }
  }

  /**
   * Fallback for values that need no special marshaling, such as strings and boxed numbers or
   * booleans; they are returned unchanged. Java picks the overload from the static type, so a
   * value typed as SillySubstructure or SillyTuplie goes to the wrapping overloads below. The same
   * value passed through an Object-typed variable would land here unwrapped.
   */
  private static Object wrapMarshalable(Object v) {
    return v;
  }

  /**
   * Defers marshaling of the captured substructure until the wrapper is written to a
   * JsonGenerator, so it is encoded with its own marshaler rather than as a plain object.
   */
  private static Object wrapMarshalable(final SillySubstructure value) {
    return new RepositorySupport.MarshalableWrapper(value) {
      @Override
      protected void marshalWrapped(JsonGenerator generator) throws IOException {
        SillySubstructureMarshaler.marshal(generator, value);
      }
    };
  }

  /**
   * Same deferral as the substructure overload, using the tuple marshaler for the captured value.
   */
  private static Object wrapMarshalable(final SillyTuplie value) {
    return new RepositorySupport.MarshalableWrapper(value) {
      @Override
      protected void marshalWrapped(JsonGenerator generator) throws IOException {
        SillyTuplieMarshaler.marshal(generator, value);
      }
    };
  }
}
