package org.immutables.common.repository;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.FindOneAndUpdateOptions;
import com.mongodb.client.model.ReplaceOptions;
import com.mongodb.client.model.ReturnDocument;
import com.mongodb.client.model.UpdateOptions;
import com.mongodb.client.result.UpdateResult;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BinaryOperator;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.NotThreadSafe;
import javax.annotation.concurrent.ThreadSafe;

import org.bson.BsonArray;
import org.bson.BsonDocument;
import org.bson.BsonDouble;
import org.bson.BsonInt32;
import org.bson.BsonInt64;
import org.bson.BsonValue;
import org.immutables.common.concurrent.FluentFuture;
import org.immutables.common.marshal.Marshaler;
import org.immutables.common.repository.internal.ConstraintSupport;
import org.immutables.common.repository.internal.ConstraintSupport.Constraint;
import org.immutables.common.repository.internal.ConstraintSupport.ConstraintHost;
import org.immutables.common.repository.internal.RepositorySupport;

/**
 * Base types of the generated repositories. Documents, criteria and updates are written as JSON
 * through the marshalers and reach the driver parsed by {@link BsonDocument#parse} and
 * {@link BsonArray#parse}.
 */
@ParametersAreNonnullByDefault
public final class Repositories {
  private Repositories() {}

  /**
   * Shared by every repository. Each call makes its own generator or parser from it.
   */
  private static final JsonFactory JSON_FACTORY = new JsonFactory();

  /**
   * A collection of documents of one type.
   * @param <T> the document type
   */
  @ThreadSafe
  public abstract static class Repository<T> {
    private final RepositorySetup configuration;
    private final MongoCollection<BsonDocument> collection;
    private final Marshaler<T> marshaler;

    protected Repository(RepositorySetup configuration, String collectionName, Marshaler<T> marshaler) {
      this.configuration = configuration;
      // Documents are read and written as BsonDocument trees, so marshalers only ever see JSON
      // text.
      this.collection = configuration.database.getCollection(collectionName, BsonDocument.class);
      this.marshaler = marshaler;
    }

    private <V> FluentFuture<V> submit(Callable<V> operation) {
      // Every operation runs on the setup's executor. Marshaling and driver failures become the
      // failure of the returned future.
      return FluentFuture.from(configuration.executor.submit(operation));
    }

    private BsonDocument toDocument(T instance) throws IOException {
      StringWriter json = new StringWriter();
      // The generator is closed before the buffer is read, so everything written is flushed into
      // it.
      try (JsonGenerator generator = JSON_FACTORY.createGenerator(json)) {
        marshaler.marshalInstance(generator, instance);
      }
      // The marshaler must write a JSON object, or parse throws. An id written as {"$oid": ...}
      // becomes a BSON ObjectId here.
      return BsonDocument.parse(json.toString());
    }

    private T fromDocument(BsonDocument document) throws IOException {
      // toJson renders an ObjectId as {"$oid": "<hex>"}, the form the id unmarshaler reads.
      try (JsonParser parser = JSON_FACTORY.createParser(document.toJson())) {
        // Moves onto the document's START_OBJECT, where unmarshalInstance expects the parser.
        parser.nextToken();
        return marshaler.unmarshalInstance(parser);
      }
    }

    private Optional<T> fromNullableDocument(@Nullable BsonDocument document) throws IOException {
      return document == null ? Optional.<T>absent() : Optional.of(fromDocument(document));
    }

    /**
     * @return the number of documents inserted
     */
    protected final FluentFuture<Integer> doInsert(final ImmutableList<T> documents) {
      return submit(() -> {
        // An empty list returns 0 without calling the driver, which rejects an empty insertMany.
        if (documents.isEmpty()) {
          return 0;
        }
        List<BsonDocument> inserted = Lists.newArrayList();
        // All documents are marshaled before any is sent, so a marshaling failure inserts nothing.
        for (T document : documents) {
          inserted.add(toDocument(document));
        }
        // A write failure throws from here and fails the future, rather than giving a smaller
        // count.
        collection.insertMany(inserted);
        return inserted.size();
      });
    }

    /**
     * Replaces the document that the criteria match, or inserts it when none does.
     * @return the number of documents replaced or inserted
     */
    protected final FluentFuture<Integer> doUpsert(final ConstraintHost criteria, final T document) {
      return submit(() -> touched(collection.replaceOne(
          toBson(criteria), toDocument(document), new ReplaceOptions().upsert(true))));
    }

    /**
     * @return the number of documents deleted
     */
    protected final FluentFuture<Integer> doDelete(final ConstraintHost criteria) {
      // The driver's long count is cast to int.
      return submit(() -> (int) collection.deleteMany(toBson(criteria)).getDeletedCount());
    }
  }

  private static BsonDocument toBson(ConstraintHost constraints) {
    // Criteria reach the driver as the JSON query text that stringify gives.
    return BsonDocument.parse(RepositorySupport.stringify(constraints));
  }

  /** A field given again takes the value given last. */
  private static final BinaryOperator<BsonValue> LAST = (previous, value) -> value;

  /**
   * @return a document of the fields in the order first given, a field given again combined with
   *         its earlier value
   */
  private static BsonDocument toFields(Constraint fields, BinaryOperator<BsonValue> combining) {
    BsonDocument document = new BsonDocument();
    // Each element is read as a one-field document, and only its first key is used.
    for (BsonValue field : BsonArray.parse(RepositorySupport.stringifyEach(fields))) {
      String name = field.asDocument().getFirstKey();
      // A new name goes to the end and a repeated name keeps its place, so sort and index order
      // follow the first mention.
      document.merge(name, field.asDocument().get(name), combining);
    }
    return document;
  }

  /** Each field of the exclusion is left out of the documents returned. */
  private static BsonDocument toProjection(Constraint exclusion) {
    BsonDocument projection = toFields(exclusion, LAST);
    for (String field : projection.keySet()) {
      // Whatever value an excluded field was given, it becomes 0, the exclusion flag. No
      // exclusions give an empty projection, which returns every field.
      projection.put(field, new BsonInt32(0));
    }
    return projection;
  }

  private static int touched(UpdateResult result) {
    // Matched count plus 1 when an upsert inserted. For example, an upsert that matched nothing
    // and inserted gives 0 + 1 = 1.
    return (int) result.getMatchedCount() + (result.getUpsertedId() != null ? 1 : 0);
  }

  /**
   * Immutable criteria of the documents that an operation applies to.
   */
  public abstract static class Criteria {
    /**
     * @return criteria whose next constraints form an alternative to those before
     */
    public abstract Criteria or();
  }

  /**
   * Finds documents by criteria, in an ordering, with fields excluded.
   * @param <T> the document type
   * @param <F> the finder type
   */
  @NotThreadSafe
  public abstract static class Finder<T, F extends Finder<T, F>> {
    protected final Repository<T> repository;
    protected ConstraintHost criteria = ConstraintSupport.nilConstraint();
    protected Constraint ordering = ConstraintSupport.nilConstraint();
    protected Constraint exclusion = ConstraintSupport.nilConstraint();

    protected Finder(Repository<T> repository) {
      this.repository = repository;
    }

    private FindIterable<BsonDocument> find() {
      // Sort and projection are rebuilt on each call, so changes to the finder between calls take
      // effect.
      return repository.collection.find(toBson(criteria))
          .sort(toFields(ordering, LAST))
          .projection(toProjection(exclusion));
    }

    /**
     * @return every document found, in order
     */
    public FluentFuture<List<T>> fetchAll() {
      return repository.submit(() -> {
        ImmutableList.Builder<T> found = ImmutableList.builder();
        // Documents are read from the cursor on the executor thread, and one that fails to
        // unmarshal fails the whole fetch.
        for (BsonDocument document : find()) {
          found.add(repository.fromDocument(document));
        }
        return found.build();
      });
    }

    /**
     * @return the first document found, if any
     */
    public FluentFuture<Optional<T>> fetchFirst() {
      // limit(1) keeps the server from returning more. first() gives null when nothing matches,
      // which becomes absent.
      return repository.submit(() -> repository.fromNullableDocument(find().limit(1).first()));
    }
  }

  /**
   * The field updates shared by the updater and the modifier.
   * @param <T> the document type
   */
  @NotThreadSafe
  abstract static class UpdatingOperation<T> {
    protected final Repository<T> repository;
    protected ConstraintHost criteria = ConstraintSupport.nilConstraint();
    protected Constraint setFields = ConstraintSupport.nilConstraint();
    protected Constraint setOnInsertFields = ConstraintSupport.nilConstraint();
    protected Constraint unsetFields = ConstraintSupport.nilConstraint();
    protected Constraint incrementFields = ConstraintSupport.nilConstraint();
    protected Constraint pushFields = ConstraintSupport.nilConstraint();
    protected Constraint pullFields = ConstraintSupport.nilConstraint();

    UpdatingOperation(Repository<T> repository) {
      this.repository = repository;
    }

    /**
     * Operators go in a fixed order, and one with no fields is left out of the update.
     */
    BsonDocument updateDocument() {
      BsonDocument update = new BsonDocument();
      putFields(update, "$set", setFields);
      putFields(update, "$setOnInsert", setOnInsertFields);
      putFields(update, "$unset", unsetFields);
      putFields(update, "$inc", incrementFields);
      putFields(update, "$push", pushFields);
      putFields(update, "$pull", pullFields);
      return update;
    }

    private static void putFields(BsonDocument update, String operator, Constraint fields) {
      // A field repeated under one operator is combined by that operator's rule.
      BsonDocument document = toFields(fields, (previous, value) -> combined(operator, previous, value));
      if (!document.isEmpty()) {
        update.put(operator, document);
      }
    }

    /**
     * A field changed twice keeps both changes where the operator can: pushes take every value and
     * increments add up; otherwise the value given last wins.
     */
    private static BsonValue combined(String operator, BsonValue previous, BsonValue value) {
      switch (operator) {
      case "$push":
        // Two pushes of one field become {"$each": [a, b]}, and a third extends that array.
        return appended("$each", previous, value);
      case "$inc":
        // Either operand being a double makes the sum a double, e.g. 1 + 0.5 = 1.5.
        if (previous.isDouble() || value.isDouble()) {
          return new BsonDouble(previous.asNumber().doubleValue() + value.asNumber().doubleValue());
        }
        long sum = previous.asNumber().longValue() + value.asNumber().longValue();
        // Narrowed to Int32 only when the sum fits, e.g. 2000000000 + 2000000000 = 4000000000
        // stays Int64.
        return sum == (int) sum ? new BsonInt32((int) sum) : new BsonInt64(sum);
      default:
        return value;
      }
    }

    /** @return the values of both operands under the operator, such as {"$each": [a, b]} */
    private static BsonDocument appended(String operator, BsonValue previous, BsonValue value) {
      BsonArray values = new BsonArray();
      for (BsonValue operand : ImmutableList.of(previous, value)) {
        // An operand already of the form {"$each": [...]} adds its elements. Any other operand,
        // even a document, adds itself as one element.
        boolean several = operand.isDocument() && operand.asDocument().containsKey(operator);
        values.addAll(several ? operand.asDocument().getArray(operator) : ImmutableList.of(operand));
      }
      return new BsonDocument(operator, values);
    }
  }

  /**
   * Updates the documents that the criteria match.
   * @param <T> the document type
   */
  @NotThreadSafe
  public abstract static class Updater<T> extends UpdatingOperation<T> {
    protected Updater(Repository<T> repository) {
      super(repository);
    }

    /**
     * @return the number of documents matched, 0 or 1
     */
    public FluentFuture<Integer> updateFirst() {
      // Without upsert, updateOne changes at most one document, so the count is 0 or 1.
      return repository.submit(() -> touched(repository.collection.updateOne(toBson(criteria), updateDocument())));
    }

    /**
     * @return the number of documents matched
     */
    public FluentFuture<Integer> updateAll() {
      return repository.submit(() -> touched(repository.collection.updateMany(toBson(criteria), updateDocument())));
    }

    /**
     * Updates the first document matched, or inserts one made from the criteria and the updates.
     * @return the number of documents updated or inserted
     */
    public FluentFuture<Integer> upsert() {
      // Gives 1 whether a document was updated or inserted.
      return repository.submit(() -> touched(repository.collection.updateOne(
          toBson(criteria), updateDocument(), new UpdateOptions().upsert(true))));
    }
  }

  /**
   * Updates the first document found and returns it as it is after the change.
   * @param <T> the document type
   * @param <M> the modifier type
   */
  @NotThreadSafe
  public abstract static class Modifier<T, M extends Modifier<T, M>> extends UpdatingOperation<T> {
    /**
     * The Modifier's own ordering chooses which matched document is changed.
     */
    protected Constraint ordering = ConstraintSupport.nilConstraint();
    protected Constraint exclusion = ConstraintSupport.nilConstraint();

    protected Modifier(Repository<T> repository) {
      super(repository);
    }

    private FluentFuture<Optional<T>> modify(boolean upsert) {
      // ReturnDocument.AFTER returns the document with the update and exclusions applied. Without
      // a match and without upsert, the driver gives null, which becomes absent.
      return repository.submit(() -> repository.fromNullableDocument(repository.collection.findOneAndUpdate(
          toBson(criteria),
          updateDocument(),
          new FindOneAndUpdateOptions()
              .sort(toFields(ordering, LAST))
              .projection(toProjection(exclusion))
              .returnDocument(ReturnDocument.AFTER)
              .upsert(upsert))));
    }

    /**
     * @return the changed document, absent when none matched
     */
    public FluentFuture<Optional<T>> update() {
      return modify(false);
    }

    /**
     * @return the changed or inserted document
     */
    public FluentFuture<Optional<T>> upsert() {
      return modify(true);
    }
  }

  /**
   * Ensures an index on the fields given.
   * @param <T> the document type
   * @param <I> the indexer type
   */
  @NotThreadSafe
  public abstract static class Indexer<T, I extends Indexer<T, I>> {
    protected final Repository<T> repository;
    protected Constraint fields = ConstraintSupport.nilConstraint();

    protected Indexer(Repository<T> repository) {
      this.repository = repository;
    }

    /**
     * @return the name of the index, created unless it exists
     */
    public FluentFuture<String> ensure() {
      // createIndex returns the index name and leaves an existing identical index in place. Key
      // order follows the order fields were first given.
      return repository.submit(() -> repository.collection.createIndex(toFields(fields, LAST)));
    }
  }
}
