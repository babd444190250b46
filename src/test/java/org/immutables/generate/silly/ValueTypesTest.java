/*
 * Checks generated immutable value classes: builders and copies, with-methods, errors for missing
 * required attributes, default generated ids, interning, lazy attributes, and maps and sets filled
 * through builders. Each test builds values and compares them by equality or by identity.
 */
package org.immutables.generate.silly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.UnsignedInteger;

import java.lang.annotation.RetentionPolicy;
import java.util.EnumSet;

import org.junit.Test;

public class ValueTypesTest {

  @Test
  public void entityBuildsCopiesAndCompares() {
    // putPayload adds one map entry, and addInts and addAllInts add to the same list in call
    // order, giving [3, 4].
    ImmutableSillyEntity entity = ImmutableSillyEntity.builder()
        .id(1)
        .val("a")
        .putPayload("k", 2)
        .addInts(3)
        .addAllInts(ImmutableList.of(4))
        .build();
    assertEquals(ImmutableMap.of("k", 2), entity.payload());
    assertEquals(ImmutableList.of(3, 4), entity.ints());
    // der is never set on the builder, yet it reads as UnsignedInteger.ONE.
    assertEquals(UnsignedInteger.ONE, entity.der());
    // copy fills a builder from an existing instance, so building it gives an equal value.
    assertEquals(entity, ImmutableSillyEntity.builder().copy(entity).build());

    ImmutableSillyEntity changed = entity.withVal("b").withId(2);
    assertEquals("b", changed.val());
    assertEquals(2, changed.id());
    assertEquals("a", entity.val());
    assertNotEquals(entity, changed);
    // withId with the value already held returns the same instance.
    assertSame(entity, entity.withId(1));
  }

  @Test
  public void missingRequiredAttributeIsNamed() {
    // build fails with the name of the missing attribute in quotes.
    IllegalStateException missingVal = assertThrows(IllegalStateException.class,
        () -> ImmutableSillyEntity.builder().id(1).build());
    assertTrue(missingVal.getMessage(), missingVal.getMessage().contains("'val'"));
    IllegalStateException missingId = assertThrows(IllegalStateException.class,
        () -> ImmutableSillyEntity.builder().val("a").build());
    assertTrue(missingId.getMessage(), missingId.getMessage().contains("'id'"));
  }

  @Test
  public void entitySecondTakesAGeneratedIdByDefault() {
    // Neither builder sets id, yet the two ids differ, and each has a 24-character string form.
    ImmutableSillyEntitySecond first = ImmutableSillyEntitySecond.builder().build();
    ImmutableSillyEntitySecond second = ImmutableSillyEntitySecond.builder().build();
    assertNotEquals(first.id(), second.id());
    assertEquals(24, first.id().toString().length());
    assertEquals(first, second.withId(first.id()));
    assertEquals(first, ImmutableSillyEntitySecond.builder().id(first.id()).build());
  }

  @Test
  public void extendedBuilderExtendsTheAbstractBuilder() {
    // The generated builder can be held as the abstract SillyExtendedBuilder.Builder and cast back
    // to call build.
    SillyExtendedBuilder.Builder builder = ImmutableSillyExtendedBuilder.builder();
    assertEquals(ImmutableSillyExtendedBuilder.builder().build(),
        ((ImmutableSillyExtendedBuilder.Builder) builder).build());
  }

  @Test
  public void intWrap() {
    ImmutableSillyIntWrap wrap = ImmutableSillyIntWrap.of(1);
    assertEquals(2, wrap.withValue(2).value());
    assertEquals(wrap, ImmutableSillyIntWrap.of(2).withValue(1));
  }

  @Test
  public void internedValuesAreShared() {
    // Equal values reached through of, the builder or withArg2 are all the same instance.
    ImmutableSillyInterned value = ImmutableSillyInterned.of(1, 2);
    assertSame(value, ImmutableSillyInterned.builder().arg1(1).arg2(2).build());
    assertSame(value, ImmutableSillyInterned.of(1, 3).withArg2(2));
    assertNotEquals(value, ImmutableSillyInterned.of(2, 1));
  }

  @Test
  public void lazyValuesAreComputedOncePerInstance() {
    // val1 keeps its first result on later calls, and val2 has its own value, distinct from val1.
    ImmutableSillyLazy lazy = ImmutableSillyLazy.builder().build();
    int val1 = lazy.val1();
    assertEquals(val1, lazy.val1());
    int val2 = lazy.val2();
    assertNotEquals(val1, val2);
    assertEquals(val2, lazy.val2());
    assertEquals(val1, lazy.val1());
  }

  @Test
  public void mapHolderAndTuple() {
    ImmutableSillyMapTup tup = ImmutableSillyMapTup.of(ImmutableMap.of(RetentionPolicy.CLASS, 1), 2);
    // holder1 is filled TWO then ONE but iterates ONE, TWO. zz gets SOURCE twice and keeps it
    // once.
    ImmutableSillyMapHolder holder = ImmutableSillyMapHolder.builder()
        .putHolder1(SillyValue.TWO, 2)
        .putHolder1(SillyValue.ONE, 1)
        .putHolder2(1, "one")
        .putHolder3("t", tup)
        .addZz(RetentionPolicy.SOURCE)
        .addZz(RetentionPolicy.SOURCE)
        .build();
    assertEquals(ImmutableList.of(SillyValue.ONE, SillyValue.TWO),
        ImmutableList.copyOf(holder.holder1().keySet()));
    assertEquals(EnumSet.of(RetentionPolicy.SOURCE), holder.zz());
    assertEquals(tup, holder.holder3().get("t"));
    assertEquals(3, tup.withValue(3).value());

    // of takes holder1 and holder2; holder3 and zz are added with with-methods to match the
    // builder result.
    ImmutableSillyMapHolder byOf = ImmutableSillyMapHolder.of(
        ImmutableMap.of(SillyValue.ONE, 1, SillyValue.TWO, 2), ImmutableMap.of(1, "one"));
    assertEquals(holder, byOf.withHolder3(ImmutableMap.of("t", tup)).withZz(holder.zz()));
  }

  @Test
  public void repeatedMapKeyFailsAtBuild() {
    // The repeated key is accepted by the builder; only build throws.
    ImmutableSillyMapHolder.Builder builder = ImmutableSillyMapHolder.builder()
        .putHolder1(SillyValue.ONE, 1)
        .putHolder1(SillyValue.ONE, 2);
    assertThrows(IllegalArgumentException.class, builder::build);
  }
}
