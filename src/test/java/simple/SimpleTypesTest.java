/*
 * Checks that builders of several immutable types give equal values when built empty or copied
 * from an instance, and that copying from null throws NullPointerException.
 */
package simple;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SimpleTypesTest {

  @Test
  public void nestedTypesBuildEqualValues() {
    ImmutableType type = ImmutableType.builder().build();
    assertEquals(type, ImmutableType.builder().copy(type).build());
    assertEquals(ImmutableNested.builder().build(), ImmutableNested.builder().build());
    ImmutableDeeper deeper = ImmutableDeeper.builder().build();
    assertEquals(deeper, ImmutableDeeper.builder().copy(deeper).build());
    // Two separately built empty instances must share a hash code, as equal values require.
    assertEquals(deeper.hashCode(), ImmutableDeeper.builder().build().hashCode());
    assertEquals(ImmutableDeepest.builder().build(), ImmutableDeepest.builder().build());
  }

  @Test(expected = NullPointerException.class)
  public void copyRejectsNull() {
    ImmutableType.builder().copy(null);
  }
}
