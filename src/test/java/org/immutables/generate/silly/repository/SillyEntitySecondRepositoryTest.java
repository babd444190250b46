/*
 * Runs the generated repository for SillyEntitySecond against the in-memory server from the class
 * rule. It covers creating from a setup, inserting, finding by id criteria, upserting, deleting
 * and index creation. Every entity gets its id generated by the builder. The ordering checks
 * expect ids built later to sort after earlier ones.
 */
package org.immutables.generate.silly.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.immutables.common.repository.Id;
import org.immutables.generate.silly.ImmutableSillyEntitySecond;
import org.immutables.generate.silly.InMemoryMongoServer;
import org.immutables.generate.silly.SillyEntitySecond;
import org.junit.ClassRule;
import org.junit.Test;

public class SillyEntitySecondRepositoryTest {
  @ClassRule
  public static final InMemoryMongoServer MONGO = new InMemoryMongoServer();

  private static SillyEntitySecond entity() {
    return ImmutableSillyEntitySecond.builder().build();
  }

  @Test
  public void storesFindsAndDeletesById() {
    SillyEntitySecondRepository repository = SillyEntitySecondRepository.create(MONGO.newSetup());
    SillyEntitySecond a = entity();
    SillyEntitySecond b = entity();
    SillyEntitySecond c = entity();
    assertEquals(1, (int) repository.insert(a).getUnchecked());
    assertEquals(2, (int) repository.insert(ImmutableList.of(b, c)).getUnchecked());

    assertEquals(a, repository.findById(a.id()).fetchFirst().getUnchecked().get());
    // a, b and c were built in that order, and orderById returns them in the same order.
    assertEquals(ImmutableList.of(a, b, c),
        repository.find(SillyEntitySecondRepository.where()).orderById().fetchAll().getUnchecked());
    assertEquals(ImmutableList.of(c, b),
        repository.find(SillyEntitySecondRepository.where().idIn(b.id(), c.id())).orderByIdDesceding()
            .fetchAll().getUnchecked());
    assertEquals(ImmutableList.of(a),
        repository.find(SillyEntitySecondRepository.where().idNotIn(ImmutableList.of(b.id(), c.id())))
            .fetchAll().getUnchecked());
    List<SillyEntitySecond> notA = repository.find(SillyEntitySecondRepository.where().idNot(a.id()))
        .orderById().fetchAll().getUnchecked();
    assertEquals(ImmutableList.of(b, c), notA);
    // Two idNot calls are combined with AND, excluding a and b and leaving c.
    assertEquals(ImmutableList.of(c), repository.find(SillyEntitySecondRepository.where()
        .idNot(a.id()).idNot(b.id())).fetchAll().getUnchecked());
    assertEquals(ImmutableList.of(a, c), repository.find(SillyEntitySecondRepository.where()
        .id(a.id()).or().id(c.id())).orderById().fetchAll().getUnchecked());

    // Upserting the stored a and the new d each count 1.
    assertEquals(1, (int) repository.upsert(a).getUnchecked());
    SillyEntitySecond d = entity();
    assertEquals(1, (int) repository.upsert(d).getUnchecked());
    // Both a and d match, so deleteAll reports 2, leaving b and c.
    assertEquals(2, (int) repository.deleteAll(SillyEntitySecondRepository.where().idIn(a.id(), d.id()))
        .getUnchecked());
    assertFalse(repository.findById(d.id()).fetchFirst().getUnchecked().isPresent());
    assertEquals(2, repository.find(SillyEntitySecondRepository.where()).fetchAll().getUnchecked().size());
    // ensure returns the index name built from the field and direction, here "_id_1".
    assertEquals("_id_1", repository.index().withId().ensure().getUnchecked());
  }

  @Test
  public void criteriaPrintAsJson() {
    Id id = Id.from("0123456789abcdef01234567");
    // An Id prints inside criteria as an object with its hex string under "$oid".
    assertEquals("SillyEntitySecondRepository.where({\"_id\":{\"$oid\":\"0123456789abcdef01234567\"}})",
        SillyEntitySecondRepository.where().id(id).toString());
  }
}
