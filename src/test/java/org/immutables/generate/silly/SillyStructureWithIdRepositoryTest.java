/*
 * Runs the generated repository for SillyStructureWithId against the in-memory MongoDB-compatible
 * server held by the class rule. Each test builds its repository on a database that no other
 * newSetup call gets, so documents never leak between tests. filled() stores the three fixed
 * values A, B and C. The tests then cover criteria, ordering, field exclusion, updates, upserts,
 * find-and-modify and index creation, reading each result with getUnchecked.
 */
package org.immutables.generate.silly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Range;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.bson.Document;
import org.immutables.generate.silly.SillyStructureWithIdRepository.Criteria;
import org.junit.ClassRule;
import org.junit.Test;

public class SillyStructureWithIdRepositoryTest {
  @ClassRule
  public static final InMemoryMongoServer MONGO = new InMemoryMongoServer();

  /**
   * An empty substructure, used both as nest7 and as the list element. All copies are equal, which
   * matters for containsAll and removeSubs6.
   */
  private static final SillySubstructure SUB = ImmutableSillySubstructure.builder().build();

  /**
   * Derives every field from int9. For example, structure("b", 2) gives attr1 "attr-b", flag2 true
   * (even), very4 20 and wet5 2.5. A and C are odd, so their flag2 is false.
   */
  private static ImmutableSillyStructureWithId structure(String id, int int9) {
    return ImmutableSillyStructureWithId.builder()
        .id(id)
        .attr1("attr-" + id)
        .flag2(int9 % 2 == 0)
        .very4(int9 * 10L)
        .wet5(int9 + 0.5)
        .nest7(SUB)
        .int9(int9)
        .build();
  }

  /**
   * Only A has opt3 (1), B has one SUB, and C has two SUBs and a tup3, so presence and size
   * criteria split the three differently.
   */
  private static final ImmutableSillyStructureWithId A = structure("a", 1).withOpt3(1);
  private static final ImmutableSillyStructureWithId B = structure("b", 2).withSubs6(ImmutableList.of(SUB));
  private static final ImmutableSillyStructureWithId C = structure("c", 3)
      .withSubs6(ImmutableList.of(SUB, SUB))
      .withTup3(ImmutableSillyTuplie.builder().build());

  private static SillyStructureWithIdRepository filled() {
    SillyStructureWithIdRepository repository = new SillyStructureWithIdRepository(MONGO.newSetup());
    // insert returns the number of documents written: 1 for a single value, 2 for the list.
    assertEquals(1, (int) repository.insert(A).getUnchecked());
    assertEquals(2, (int) repository.insert(ImmutableList.of(B, C)).getUnchecked());
    return repository;
  }

  private static Set<String> ids(SillyStructureWithIdRepository repository, Criteria criteria) {
    ImmutableSet.Builder<String> ids = ImmutableSet.builder();
    for (SillyStructureWithId found : repository.find(criteria).fetchAll().getUnchecked()) {
      ids.add(found.id());
    }
    return ids.build();
  }

  @Test
  public void insertsAndFinds() {
    SillyStructureWithIdRepository repository = filled();
    assertEquals(ImmutableList.of(A, B, C), repository.find().orderById().fetchAll().getUnchecked());
    assertEquals(ImmutableList.of(C, B, A), repository.find().orderByInt9Desceding().fetchAll().getUnchecked());
    assertEquals(B, repository.findById("b").fetchFirst().getUnchecked().get());
    assertFalse(repository.findById("z").fetchFirst().getUnchecked().isPresent());
    // Each %s is filled with its argument as a JSON value: "attr-b" as a quoted string and 2 as a
    // number.
    assertEquals(ImmutableList.of(B), repository.find("{\"attr1\": %s, \"int9\": {\"$gte\": %s}}", "attr-b", 2)
        .fetchAll().getUnchecked());
    // Criteria print as their query JSON. Range.openClosed(1, 3) becomes $gt 1 and $lte 3.
    assertEquals("SillyStructureWithIdRepository.where({\"attr1\":\"x\",\"int9\":{\"$gt\":1,\"$lte\":3}})",
        SillyStructureWithIdRepository.where().attr1("x").int9In(Range.openClosed(1, 3)).toString());
  }

  @Test
  public void eachKindOfCriteria() {
    SillyStructureWithIdRepository repository = filled();
    // where is reused on every line below. The results hold only if each call returns a new
    // criteria and leaves where unchanged.
    Criteria where = SillyStructureWithIdRepository.where();
    assertEquals(ImmutableSet.of("a"), ids(repository, where.id("a")));
    assertEquals(ImmutableSet.of("b", "c"), ids(repository, where.attr1Not("attr-a")));
    // int9In with plain values is a list match, so it gives a and c but not b. Compare the Range
    // form below, which matches 2 only.
    assertEquals(ImmutableSet.of("a", "c"), ids(repository, where.int9In(1, 3)));
    assertEquals(ImmutableSet.of("b"), ids(repository, where.idNotIn("a", "c")));
    assertEquals(ImmutableSet.of("a", "b"), ids(repository, where.attr1In(ImmutableList.of("attr-a", "attr-b"))));
    // very4 is 10, 20 and 30, so excluding 10 and 20 leaves c.
    assertEquals(ImmutableSet.of("c"), ids(repository, where.very4NotIn(ImmutableList.of(10L, 20L))));
    assertEquals(ImmutableSet.of("b"), ids(repository, where.attr1StartsWith("attr-b")));
    // The prefix is matched literally. If the dot acted as a regex wildcard it would match
    // "attr-", and all three would come back.
    assertEquals(ImmutableSet.of(), ids(repository, where.attr1StartsWith("attr.")));
    // The CASE_INSENSITIVE flag is carried into the query, so "C" matches id "c".
    assertEquals(ImmutableSet.of("c"), ids(repository, where.idMatches(Pattern.compile("C", Pattern.CASE_INSENSITIVE))));
    assertEquals(ImmutableSet.of("a", "b"), ids(repository, where.attr1NotMatches(Pattern.compile("c$"))));
    assertEquals(ImmutableSet.of("b", "c"), ids(repository, where.int9GreaterThan(1)));
    // The bound is inclusive: a has 1.5 and b has exactly 2.5.
    assertEquals(ImmutableSet.of("a", "b"), ids(repository, where.wet5AtMost(2.5)));
    // The bound is exclusive: only a's 10 is below 20.
    assertEquals(ImmutableSet.of("a"), ids(repository, where.very4LessThan(20L)));
    assertEquals(ImmutableSet.of("b", "c"), ids(repository, where.idAtLeast("b")));
    assertEquals(ImmutableSet.of("b"), ids(repository, where.int9In(Range.closedOpen(2, 3))));
    // Two bounds on the same attribute are combined with AND, leaving only int9 2.
    assertEquals(ImmutableSet.of("b"), ids(repository, where.int9AtLeast(2).int9AtMost(2)));
    assertEquals(ImmutableSet.of("a", "c"), ids(repository, where.int9NotIn(Range.closedOpen(2, 3))));
    assertEquals(ImmutableSet.of("a"), ids(repository, where.opt3Present()));
    assertEquals(ImmutableSet.of("b", "c"), ids(repository, where.opt3Absent()));
    assertEquals(ImmutableSet.of("c"), ids(repository, where.tup3Present()));
    assertEquals(ImmutableSet.of("b"), ids(repository, where.subs6Size(1)));
    assertEquals(ImmutableSet.of("b", "c"), ids(repository, where.subs6NonEmpty()));
    assertEquals(ImmutableSet.of("a"), ids(repository, where.subs6Empty()));
    // or() starts an alternative: two SUBs gives c, empty gives a.
    assertEquals(ImmutableSet.of("a", "c"), ids(repository, where.subs6Size(2).or().subs6Empty()));
    assertEquals(ImmutableSet.of("b", "c"), ids(repository, where.subs6ContainsAll(ImmutableList.of(SUB))));
    // AND binds tighter than or(). The first branch (SUB nest7 and flag2 true) matches b, and the
    // second (int9 not 2) matches a and c.
    assertEquals(ImmutableSet.of("a", "b", "c"), ids(repository, where.nest7(SUB).flag2(true).or().int9Not(2)));
    assertEquals(ImmutableSet.of("b"), ids(repository, where.flag2(true).int9(2)));
  }

  @Test
  public void orderingAndExclusion() {
    SillyStructureWithIdRepository repository = filled();
    // b is the only document with flag2 true, so a descending flag2 order puts it first. Excluded
    // fields read back empty.
    SillyStructureWithId first = repository.find().orderByFlag2Desceding().orderByAttr1Desceding()
        .excludeSubs6().excludeTup3().fetchFirst().getUnchecked().get();
    assertEquals("b", first.id());
    assertTrue(first.subs6().isEmpty());
    List<SillyStructureWithId> all = repository.find().orderByFlag2().orderByAttr1().excludeOpt3()
        .excludeSubs6().excludeTup3().fetchAll().getUnchecked();
    // Ascending flag2 puts a and c (false) first, ordered by attr1, then b. With opt3, subs6 and
    // tup3 excluded, each equals its base structure without them.
    assertEquals(ImmutableList.of(A.withOpt3(Optional.<Integer>absent()), structure("c", 3), structure("b", 2)), all);
  }

  @Test
  public void eachKindOfUpdate() {
    SillyStructureWithIdRepository repository = filled();
    // int9 ≥ 2 matches b and c. For c, int9 goes 3 + 10 = 13, wet5 goes 3.5 + 1.0 = 4.5, and subs6
    // grows to three. tup3 is cleared, and flag2 stays false because initFlag2 does not change an
    // existing document.
    assertEquals(2, (int) repository.update(SillyStructureWithIdRepository.where().int9AtLeast(2))
        .setAttr1("x")
        .initFlag2(true)
        .clearTup3()
        .incrementInt9(10)
        .incrementWet5(1.0)
        .addSubs6(SUB)
        .updateAll()
        .getUnchecked());
    SillyStructureWithId c = repository.findById("c").fetchFirst().getUnchecked().get();
    assertEquals(structure("c", 3).withInt9(13).withAttr1("x").withWet5(4.5).withSubs6(ImmutableList.of(SUB, SUB, SUB)), c);

    // very4 goes 10 − 10 = 0, and the two SUBs are appended to a's empty list.
    assertEquals(1, (int) repository.update(SillyStructureWithIdRepository.where().id("a"))
        .setOpt3(5)
        .incrementVery4(-10L)
        .addAllSubs6(ImmutableList.of(SUB, SUB))
        .updateFirst()
        .getUnchecked());
    assertEquals(structure("a", 1).withOpt3(5).withVery4(0).withSubs6(ImmutableList.of(SUB, SUB)),
        repository.findById("a").fetchFirst().getUnchecked().get());

    // removeSubs6 removes every equal element, so a's two SUBs both go.
    assertEquals(2, (int) repository.update(SillyStructureWithIdRepository.where().idIn("a", "b"))
        .removeSubs6(SUB)
        .setTup3(ImmutableSillyTuplie.builder().build())
        .clearOpt3()
        .updateAll()
        .getUnchecked());
    SillyStructureWithId a = repository.findById("a").fetchFirst().getUnchecked().get();
    assertTrue(a.subs6().isEmpty());
    assertTrue(a.tup3().isPresent());
    assertFalse(a.opt3().isPresent());

    // Repeated calls add up: b's subs6 was emptied above and gets two SUBs. int9 was 12 after the
    // first update, and 12 + 1 + 2 = 15.
    assertEquals(1, (int) repository.update(SillyStructureWithIdRepository.where().id("b"))
        .addSubs6(SUB)
        .addSubs6(SUB)
        .incrementInt9(1)
        .incrementInt9(2)
        .updateFirst()
        .getUnchecked());
    SillyStructureWithId b = repository.findById("b").fetchFirst().getUnchecked().get();
    assertEquals(ImmutableList.of(SUB, SUB), b.subs6());
    assertEquals(15, b.int9());
  }

  @Test
  public void upsertInsertsThenReplaces() {
    SillyStructureWithIdRepository repository = new SillyStructureWithIdRepository(MONGO.newSetup());
    // upsert counts 1 both when it inserts and when it replaces. The second call replaces the
    // whole document, so only the int9 7 version remains.
    assertEquals(1, (int) repository.upsert(A).getUnchecked());
    assertEquals(1, (int) repository.upsert(A.withInt9(7)).getUnchecked());
    assertEquals(ImmutableList.of(A.withInt9(7)), repository.find().fetchAll().getUnchecked());

    // No document has id "n", so upsert inserts one built from the id in the criteria plus every
    // init value.
    assertEquals(1, (int) repository.update(SillyStructureWithIdRepository.where().id("n"))
        .initAttr1("n")
        .initFlag2(false)
        .initVery4(1L)
        .initWet5(1.5)
        .initNest7(SUB)
        .initInt9(4)
        .initOpt3(3)
        .initTup3(ImmutableSillyTuplie.builder().build())
        .upsert()
        .getUnchecked());
    assertEquals(ImmutableSillyStructureWithId.builder().id("n").attr1("n").flag2(false).very4(1L).wet5(1.5)
        .nest7(SUB).int9(4).opt3(3).tup3(ImmutableSillyTuplie.builder().build()).build(),
        repository.findById("n").fetchFirst().getUnchecked().get());
  }

  @Test
  public void modifierReturnsTheChangedDocument() {
    SillyStructureWithIdRepository repository = filled();
    // b and c match; the descending order picks c. The returned value carries the new field
    // values.
    SillyStructureWithId changed = repository.find(SillyStructureWithIdRepository.where().int9AtLeast(2))
        .orderByInt9Desceding()
        .andModifyFirst()
        .setInt9(30)
        .setFlag2(true)
        .setVery4(3L)
        .setWet5(0.25)
        .setNest7(SUB)
        .update()
        .getUnchecked()
        .get();
    assertEquals(C.withInt9(30).withFlag2(true).withVery4(3L).withWet5(0.25), changed);
    // With no match, update() returns absent, while upsert() inserts "z" from the init values and
    // returns it.
    assertFalse(repository.findById("z").andModifyFirst().setInt9(1).update().getUnchecked().isPresent());
    SillyStructureWithId inserted = repository.findById("z").andModifyFirst()
        .initAttr1("z").initFlag2(true).initVery4(1L).initWet5(1.0).initNest7(SUB).initInt9(1)
        .upsert().getUnchecked().get();
    assertEquals("z", inserted.id());
  }

  @Test
  public void indexIsEnsured() {
    // The raw URI is kept so a separate client can open the same database, named by the URI's last
    // path segment.
    String uri = MONGO.newDatabaseUri();
    SillyStructureWithIdRepository repository = new SillyStructureWithIdRepository(
        org.immutables.common.repository.RepositorySetup.forUri(uri));
    // ensure returns the index name: each field and its direction joined by underscores, with -1
    // for descending.
    assertEquals("attr1_1_int9_-1", repository.index().withAttr1().withInt9Desceding().ensure().getUnchecked());
    try (MongoClient client = MongoClients.create(uri)) {
      ImmutableSet.Builder<Object> keys = ImmutableSet.builder();
      for (Document index : client.getDatabase(uri.substring(uri.lastIndexOf('/') + 1))
          .getCollection("sillyStructureWithId").listIndexes()) {
        keys.add(index.get("key", Document.class));
      }
      assertTrue(keys.build().contains(new Document("attr1", 1).append("int9", -1)));
    }
  }
}
