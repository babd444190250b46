package org.immutables.common.repository;

import com.google.common.base.Preconditions;
import com.google.common.io.BaseEncoding;

import java.util.Arrays;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.bson.types.ObjectId;

/**
 * A 12-byte MongoDB object id.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class Id {
  private static final int LENGTH = 12;
  private static final BaseEncoding HEX = BaseEncoding.base16().lowerCase();

  /**
   * Never handed out or changed after construction. Equality and hash go by content, not by array
   * identity.
   */
  private final byte[] data;

  private Id(byte[] data) {
    this.data = data;
  }

  /**
   * @return a new id, unique as MongoDB object ids are
   */
  public static Id generate() {
    // ObjectId.toByteArray gives the 12 bytes.
    return new Id(new ObjectId().toByteArray());
  }

  /**
   * @param hex the 24 hex digits of an id, as {@link #toString()} writes them
   * @return the id
   */
  public static Id from(String hex) {
    // decode throws IllegalArgumentException for non-hex text or an odd digit count. The check
    // rejects other lengths, e.g. 22 digits decode to 11 bytes.
    byte[] data = HEX.decode(hex);
    Preconditions.checkArgument(data.length == LENGTH, "Not a %s-byte id: %s", LENGTH, hex);
    return new Id(data);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    return another instanceof Id && Arrays.equals(data, ((Id) another).data);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(data);
  }

  /**
   * @return the id as 24 lower-case hex digits
   */
  @Override
  public String toString() {
    return HEX.encode(data);
  }
}
