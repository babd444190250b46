/*
 * Checks generated ordinal values. Each Domain gives out ordinals 0, 1, 2 in the order names are
 * first built in it, and building a name again in the same domain returns the same instance.
 * ImmutableSillyOrdinal.of uses the shared domain from Domain.get(). ImmutableOrdinalSet takes
 * values from one domain only, iterates in ordinal order, and compares and hashes like an ordinary
 * Set.
 */
package org.immutables.generate.silly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import org.immutables.common.collect.ImmutableOrdinalSet;
import org.junit.Test;

public class OrdinalTest {

  @Test
  public void ordinalsInOrderOfFirstUsePerDomain() {
    // A fresh domain starts at ordinal 0 whatever the shared domain already holds.
    ImmutableSillyOrdinal.Domain domain = new ImmutableSillyOrdinal.Domain();
    ImmutableSillyOrdinal a = ImmutableSillyOrdinal.builder().domain(domain).name("a").build();
    ImmutableSillyOrdinal b = ImmutableSillyOrdinal.builder().domain(domain).name("b").build();
    assertEquals(0, a.ordinal());
    assertEquals(1, b.ordinal());
    // Building "a" again returns the existing instance and takes no new ordinal, so length() stays
    // 2.
    assertSame(a, ImmutableSillyOrdinal.builder().domain(domain).name("a").build());
    assertSame(domain, a.domain());
    assertSame(b, domain.get(1));
    assertEquals(2, domain.length());

    // of("a") goes to the shared domain, so it is a different instance from the "a" built in the
    // private domain.
    ImmutableSillyOrdinal shared = ImmutableSillyOrdinal.of("a");
    assertNotSame(a, shared);
    assertSame(ImmutableSillyOrdinal.Domain.get(), shared.domain());
    // withName lands on the interned instance for the new name.
    assertSame(shared, ImmutableSillyOrdinal.of("z").withName("a"));
  }

  @Test
  public void holderKeepsAnOrdinalSet() {
    ImmutableSillyOrdinal.Domain domain = new ImmutableSillyOrdinal.Domain();
    ImmutableSillyOrdinal a = ImmutableSillyOrdinal.builder().domain(domain).name("a").build();
    ImmutableSillyOrdinal b = ImmutableSillyOrdinal.builder().domain(domain).name("b").build();
    ImmutableSillyOrdinal c = ImmutableSillyOrdinal.builder().domain(domain).name("c").build();
    // c is added before a, and c is added twice. The set keeps two elements and iterates by
    // ordinal: a (0), then c (2), not in the order they were added.
    ImmutableSillyOrdinalHolder holder = ImmutableSillyOrdinalHolder.builder()
        .addSet(c)
        .addSet(a)
        .addSet(c)
        .build();
    ImmutableOrdinalSet<SillyOrdinal> set = holder.set();
    assertEquals(2, set.size());
    assertEquals(ImmutableList.of(a, c), ImmutableList.copyOf(set));
    assertTrue(set.contains(c));
    assertFalse(set.contains(b));
    // A value with the same name from another domain is not a member, and neither is a plain
    // String.
    assertFalse(set.contains(ImmutableSillyOrdinal.of("a")));
    assertFalse(set.contains("a"));
    assertEquals(ImmutableSet.of(a, c), set);
    assertEquals(set, ImmutableSet.of(c, a));
    assertEquals(ImmutableSet.of(a, c).hashCode(), set.hashCode());
    assertEquals(holder, ImmutableSillyOrdinalHolder.builder().addAllSet(ImmutableList.of(a, c)).build());
    assertTrue(ImmutableSillyOrdinalHolder.builder().build().set().isEmpty());
  }

  @Test
  public void ordinalSetRejectsMixedDomains() {
    ImmutableSillyOrdinal other = ImmutableSillyOrdinal.builder()
        .domain(new ImmutableSillyOrdinal.Domain())
        .name("a")
        .build();
    // copyOf throws IllegalArgumentException when its elements come from two domains.
    assertThrows(IllegalArgumentException.class,
        () -> ImmutableOrdinalSet.copyOf(ImmutableList.of(ImmutableSillyOrdinal.of("a"), other)));
  }
}
