package org.immutables.common.marshal;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.WillNotClose;

/**
 * Reads and writes values of one type as JSON, on Jackson's streaming API.
 * @param <T> the marshaled type
 */
@ParametersAreNonnullByDefault
public abstract class Marshaler<T> {
  /**
   * @param parser positioned on the first token of the value; left on its last token
   * @return the value read
   * @throws IOException when the JSON can't be read
   */
  public abstract T unmarshalInstance(@WillNotClose JsonParser parser) throws IOException;

  /**
   * @param generator the generator to write to
   * @param instance the value to write
   * @throws IOException when the JSON can't be written
   */
  public abstract void marshalInstance(@WillNotClose JsonGenerator generator, T instance) throws IOException;

  /**
   * @return the type this marshaler reads and writes
   */
  public abstract Class<T> getExpectedType();
}
