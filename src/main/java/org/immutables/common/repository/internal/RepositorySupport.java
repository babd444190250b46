/*
 * Turns constraint trees into the JSON text of MongoDB query documents, and turns JSON criteria
 * text back into constraints, all through Jackson's streaming API. stringify and stringifyEach
 * visit a ConstraintHost with a JsonDocumentWriter. The writer records every field as a deferred
 * JsonWriting and only then picks the enclosing shape: a plain document, $or or $and. toJson runs
 * that writing into a string. wrapString writes its parameters with writeValue, splices them into
 * the text and parses the result. writeValue is the one value encoder, and MarshalableWrapper lets
 * a value bring its own encoding into it.
 */
package org.immutables.common.repository.internal;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.google.common.base.Preconditions;
import com.google.common.collect.BoundType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.common.repository.internal.ConstraintSupport.Constraint;
import org.immutables.common.repository.internal.ConstraintSupport.ConstraintHost;
import org.immutables.common.repository.internal.ConstraintSupport.ConstraintVisitor;

/**
 * Writes criteria, field lists and their values as the JSON text of MongoDB documents.
 */
@ParametersAreNonnullByDefault
public final class RepositorySupport {
  private RepositorySupport() {}

  private static final JsonFactory JSON_FACTORY = new JsonFactory();

  /**
   * A value that writes itself as JSON through its marshaler.
   */
  public abstract static class MarshalableWrapper {
    /**
     * Used only by toString, so debugging output shows the wrapped value; the JSON itself comes
     * from marshalWrapped.
     */
    private final Object value;

    protected MarshalableWrapper(Object value) {
      this.value = value;
    }

    /**
     * writeValue calls this where one JSON value is expected, so an implementation writes exactly
     * one complete value.
     */
    protected abstract void marshalWrapped(JsonGenerator generator) throws IOException;

    @Override
    public String toString() {
      return String.valueOf(value);
    }
  }

  /**
   * @return a value written as {@code {name: value}}
   */
  public static Object bsonObjectAttribute(final String name, final Object value) {
    // Nothing is written until writeValue meets the wrapper; name "a" with value 5 then gives
    // {"a":5}. The value goes through writeValue, so it may also be a list or another wrapper.
    return new MarshalableWrapper(value) {
      @Override
      protected void marshalWrapped(JsonGenerator generator) throws IOException {
        generator.writeStartObject();
        generator.writeFieldName(name);
        writeValue(generator, value);
        generator.writeEndObject();
      }
    };
  }

  /**
   * Criteria given as JSON text, each {@code %s} replaced by the matching parameter written as
   * JSON. Each top-level field of the text becomes one constraint.
   * @throws IllegalArgumentException when the result is not a JSON object
   */
  public static ConstraintHost wrapString(String json, Object... params) {
    // Each parameter is encoded first, so with the text {"a": %s} a String x lands quoted as {"a":
    // "x"}, and null lands as null.
    Object[] jsonParams = new Object[params.length];
    for (int i = 0; i < params.length; i++) {
      Object param = params[i];
      jsonParams[i] = toJson(generator -> writeValue(generator, param));
    }
    // String.format treats every % in the text as a directive, so a literal percent sign must
    // appear as %%.
    String criteria = String.format(json, jsonParams);
    Constraint constraint = ConstraintSupport.nilConstraint();
    try (JsonParser parser = JSON_FACTORY.createParser(criteria)) {
      // Empty text yields no token at all and fails this check as well.
      Preconditions.checkArgument(parser.nextToken() == JsonToken.START_OBJECT, "Not a JSON object: %s", criteria);
      // Stops at the closing brace of the top-level object; nested objects never reach this loop
      // because copyCurrentStructure consumes them.
      while (parser.nextToken() == JsonToken.FIELD_NAME) {
        String name = parser.getCurrentName();
        parser.nextToken();
        // Copies the whole value, nested objects and arrays included, and leaves the parser on its
        // last token, so the next nextToken finds the following field name.
        String valueJson = toJson(generator -> generator.copyCurrentStructure(parser));
        // Fields become equalities in text order; the value is written back raw rather than
        // re-encoded, and its toString shows the JSON text.
        constraint = constraint.equal(name, false, new MarshalableWrapper(valueJson) {
          @Override
          protected void marshalWrapped(JsonGenerator generator) throws IOException {
            generator.writeRawValue(valueJson);
          }
        });
      }
    } catch (IOException ex) {
      // Malformed JSON reaches here and is reported together with the formatted text.
      throw new IllegalArgumentException("Not a JSON object: " + criteria, ex);
    }
    return constraint;
  }

  /**
   * @return the constraints of the host as the JSON text of a MongoDB document
   */
  public static String stringify(ConstraintHost host) {
    // The visit first collects every field and writeTo then chooses the shape, so a host holding
    // equal("a", false, 1) gives {"a":1}.
    return toJson(generator -> host.accept(new JsonDocumentWriter()).writeTo(generator));
  }

  /**
   * @return the constraints of a host without alternatives as a JSON array of one-field documents,
   *         in the order they were added, so that a field given twice keeps both values
   */
  public static String stringifyEach(ConstraintHost host) {
    // Only the writer's current list is read, which is the last alternative when the host starts
    // any. equal a 1 followed by equal a 2 gives [{"a":1},{"a":2}], with no $and.
    return toJson(generator -> {
      generator.writeStartArray();
      for (JsonWriting field : host.accept(new JsonDocumentWriter()).fields) {
        JsonDocumentWriter.writeFields(generator, ImmutableList.of(field));
      }
      generator.writeEndArray();
    });
  }

  /**
   * Deferred output, letting the writer record fields before it knows whether they go into a plain
   * document, $or or $and.
   */
  private interface JsonWriting {
    void write(JsonGenerator generator) throws IOException;
  }

  private static String toJson(JsonWriting writing) {
    StringWriter out = new StringWriter();
    // The generator is closed, and so flushed, before out is read, so the returned text is
    // complete.
    try (JsonGenerator generator = JSON_FACTORY.createGenerator(out)) {
      writing.write(generator);
    } catch (IOException ex) {
      // Rethrown unchecked so that callers and lambdas without throws clauses can use this.
      throw new UncheckedIOException(ex);
    }
    return out.toString();
  }

  /**
   * Integer and Long both become a long and Double a double, while other Number types such as
   * Float or Short fall through to the exception. Iterables become arrays element by element, so
   * [1, "b", null] gives [1,"b",null].
   */
  private static void writeValue(JsonGenerator generator, @Nullable Object value) throws IOException {
    if (value == null) {
      generator.writeNull();
    } else if (value instanceof MarshalableWrapper) {
      ((MarshalableWrapper) value).marshalWrapped(generator);
    } else if (value instanceof String) {
      generator.writeString((String) value);
    } else if (value instanceof Boolean) {
      generator.writeBoolean((Boolean) value);
    } else if (value instanceof Integer || value instanceof Long) {
      generator.writeNumber(((Number) value).longValue());
    } else if (value instanceof Double) {
      generator.writeNumber((Double) value);
    } else if (value instanceof Iterable<?>) {
      generator.writeStartArray();
      for (Object element : (Iterable<?>) value) {
        writeValue(generator, element);
      }
      generator.writeEndArray();
    } else {
      // The message names only the class, not the value.
      throw new IllegalArgumentException("Cannot write as JSON: " + value.getClass().getName());
    }
  }

  /**
   * Collects the fields of a document, one list for each alternative that a disjunction starts;
   * several alternatives are written under {@code $or}, and an alternative that constrains a field
   * twice is written under {@code $and}, so that neither constraint replaces the other.
   */
  private static final class JsonDocumentWriter implements ConstraintVisitor<JsonDocumentWriter> {
    /**
     * One list per alternative; the constructor adds the first and disjunction adds the rest.
     */
    private final List<List<JsonWriting>> alternatives = Lists.newArrayList();
    /**
     * Marks the lists that name a field twice. It compares by identity because a list keeps
     * growing after it is marked, and a content-based hash would then no longer find it.
     */
    private final Set<List<JsonWriting>> repeating = Sets.newIdentityHashSet();
    /**
     * Always the last list in alternatives; every new constraint lands here.
     */
    private List<JsonWriting> fields = Lists.newArrayList();
    /**
     * Names seen in the current alternative only; disjunction resets it, so one name used in two
     * alternatives is not a repeat.
     */
    private Set<String> names = Sets.newHashSet();

    JsonDocumentWriter() {
      alternatives.add(fields);
    }

    /**
     * A second use of a name marks the current list. equal a 1 followed by a range on a then
     * writes both under $and as [{"a":1},{"a":{...}}], instead of two "a" keys in one object.
     */
    private JsonDocumentWriter add(String name, JsonWriting value) {
      if (!names.add(name)) {
        repeating.add(fields);
      }
      fields.add(generator -> {
        generator.writeFieldName(name);
        value.write(generator);
      });
      return this;
    }

    /**
     * Wraps an operand as {operator: operand}, so "$in" over [1,2] writes {"$in":[1,2]}.
     */
    private static JsonWriting operator(String operator, JsonWriting operand) {
      return generator -> {
        generator.writeStartObject();
        generator.writeFieldName(operator);
        operand.write(generator);
        generator.writeEndObject();
      };
    }

    private static JsonWriting negated(boolean negate, JsonWriting condition) {
      return negate ? operator("$not", condition) : condition;
    }

    @Override
    public JsonDocumentWriter in(String name, boolean negate, Iterable<?> values) {
      // Negation picks $nin rather than a $not wrapper.
      return add(name, operator(negate ? "$nin" : "$in", generator -> writeValue(generator, values)));
    }

    @Override
    public JsonDocumentWriter equal(String name, boolean negate, @Nullable Object value) {
      JsonWriting writing = generator -> writeValue(generator, value);
      // Negation uses $ne, so equal("a", true, null) writes {"a":{"$ne":null}}.
      return add(name, negate ? operator("$ne", writing) : writing);
    }

    @Override
    public JsonDocumentWriter range(String name, boolean negate, Range<?> range) {
      // Both bounds share one object and a missing side is left out: closedOpen(1, 5) gives
      // {"$gte":1,"$lt":5}, and Range.all() gives {}. Negation wraps the whole object in $not.
      return add(name, negated(negate, generator -> {
        generator.writeStartObject();
        if (range.hasLowerBound()) {
          generator.writeFieldName(range.lowerBoundType() == BoundType.CLOSED ? "$gte" : "$gt");
          writeValue(generator, range.lowerEndpoint());
        }
        if (range.hasUpperBound()) {
          generator.writeFieldName(range.upperBoundType() == BoundType.CLOSED ? "$lte" : "$lt");
          writeValue(generator, range.upperEndpoint());
        }
        generator.writeEndObject();
      }));
    }

    /**
     * The marshalers leave empty lists out, so size 0 is written as "no first element", which a
     * missing list has too.
     */
    @Override
    public JsonDocumentWriter size(String name, boolean negate, int size) {
      // For name a, size 0 gives {"a.0":{"$exists":false}}, or true when negated.
      if (size == 0) {
        return add(name + ".0", operator("$exists", generator -> generator.writeBoolean(negate)));
      }
      // Any other size is matched directly: 3 gives {"a":{"$size":3}}.
      return add(name, negated(negate, operator("$size", generator -> generator.writeNumber(size))));
    }

    @Override
    public JsonDocumentWriter present(String name, boolean negate) {
      // Negation flips the flag: present writes $exists true and its negation writes false.
      return add(name, operator("$exists", generator -> generator.writeBoolean(!negate)));
    }

    /**
     * Written as MongoDB's extended JSON for a regular expression, which a negation may hold.
     */
    @Override
    public JsonDocumentWriter match(String name, boolean negate, Pattern pattern) {
      // A case-insensitive pattern ab writes {"$regex":"ab","$options":"i"}.
      return add(name, negated(negate, generator -> {
        generator.writeStartObject();
        generator.writeStringField("$regex", pattern.pattern());
        generator.writeStringField("$options", optionsOf(pattern.flags()));
        generator.writeEndObject();
      }));
    }

    /**
     * Only these four flags map to options, in the order i, m, s, x; CASE_INSENSITIVE with DOTALL
     * gives "is", and any other flag is dropped.
     */
    private static String optionsOf(int flags) {
      StringBuilder options = new StringBuilder();
      if ((flags & Pattern.CASE_INSENSITIVE) != 0) options.append('i');
      if ((flags & Pattern.MULTILINE) != 0) options.append('m');
      if ((flags & Pattern.DOTALL) != 0) options.append('s');
      if ((flags & Pattern.COMMENTS) != 0) options.append('x');
      return options.toString();
    }

    @Override
    public JsonDocumentWriter nested(String name, ConstraintHost constraints) {
      // A fresh writer keeps the nested names and alternatives apart from the outer ones, and it
      // runs only when the outer document is written.
      return add(name, generator -> constraints.accept(new JsonDocumentWriter()).writeTo(generator));
    }

    @Override
    public JsonDocumentWriter disjunction() {
      // Later constraints go to the new list: equal a 1, then disjunction, then equal b 2 gives
      // {"$or":[{"a":1},{"b":2}]}.
      fields = Lists.newArrayList();
      names = Sets.newHashSet();
      alternatives.add(fields);
      return this;
    }

    void writeTo(JsonGenerator generator) throws IOException {
      // A single alternative is written directly, and an empty host gives {}.
      if (alternatives.size() == 1) {
        writeAlternative(generator, fields);
        return;
      }
      writeUnder(generator, "$or", alternatives);
    }

    private void writeAlternative(JsonGenerator generator, List<JsonWriting> alternative) throws IOException {
      if (!repeating.contains(alternative)) {
        writeFields(generator, alternative);
        return;
      }
      // Each field becomes a one-element document. Those lists are never in repeating, so the
      // recursive writeAlternative writes them plainly and stops.
      writeUnder(generator, "$and", Lists.transform(alternative, ImmutableList::of));
    }

    /**
     * Writes {operator:[...]}, with each document passing through writeAlternative, so an $or
     * entry may itself become $and.
     */
    private void writeUnder(JsonGenerator generator, String operator, List<List<JsonWriting>> documents)
        throws IOException {
      generator.writeStartObject();
      generator.writeArrayFieldStart(operator);
      for (List<JsonWriting> document : documents) {
        writeAlternative(generator, document);
      }
      generator.writeEndArray();
      generator.writeEndObject();
    }

    /**
     * Static because stringifyEach also uses it to write single-field documents.
     */
    private static void writeFields(JsonGenerator generator, List<JsonWriting> fields) throws IOException {
      generator.writeStartObject();
      for (JsonWriting field : fields) {
        field.write(generator);
      }
      generator.writeEndObject();
    }
  }
}
