/*
 * Runs a walk-through from main. It builds immutable values and prints them, writes a
 * SillyStructure to JSON text, reads it back for comparison, then uses two repositories against an
 * in-memory MongoServer. The server is bound to a free local port and that port is put into the
 * connection URI, so the run needs no external database. Both repositories share one
 * RepositorySetup, and the server is shut down in a finally block even if a step fails.
 */
package org.immutables.generate.silly;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.collect.ImmutableList;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.StringWriter;

import org.immutables.common.repository.RepositorySetup;
import org.immutables.generate.silly.repository.SillyEntitySecondRepository;

/**
 * The README's example: values, JSON and both repositories, on the in-memory MongoDB stand-in.
 */
public final class Example {
  public static void main(String... args) throws Exception {
    ImmutableSillyEntity entity = ImmutableSillyEntity.builder().id(1).val("one").putPayload("k", 2).addInts(3).build();
    System.out.println("entity: " + entity);
    // Compares by reference, so the printed result shows whether the factory and the builder hand
    // back one instance.
    System.out.println("interned, same instance: "
        + (ImmutableSillyInterned.of(1, 2) == ImmutableSillyInterned.builder().arg1(1).arg2(2).build()));
    ImmutableSillyOrdinalHolder holder = ImmutableSillyOrdinalHolder.builder()
        .addSet(ImmutableSillyOrdinal.of("b"))
        .addSet(ImmutableSillyOrdinal.of("a"))
        .build();
    System.out.println("ordinal set: " + holder.set());

    SillySubstructure sub = ImmutableSillySubstructure.builder().build();
    SillyStructure structure = ImmutableSillyStructure.builder()
        .attr1("x").flag2(true).opt3(3).very4(4L).wet5(5.5).addSubs6(sub).nest7(sub).int9(9).build();
    JsonFactory json = new JsonFactory();
    StringWriter text = new StringWriter();
    // Closing the generator flushes the written JSON into the StringWriter before it is printed.
    try (JsonGenerator generator = json.createGenerator(text)) {
      SillyStructureMarshaler.marshal(generator, structure);
    }
    System.out.println("JSON: " + text);
    try (JsonParser parser = json.createParser(text.toString())) {
      // Moves the parser onto the opening brace before the read starts.
      parser.nextToken();
      System.out.println("read back equal: " + structure.equals(SillyStructureMarshaler.unmarshal(parser, null, SillyStructure.class)));
    }

    MongoServer server = new MongoServer(new MemoryBackend());
    // Port 0 lets the system pick a free port; the bound port is read back from getLocalAddress.
    server.bind("127.0.0.1", 0);
    try {
      RepositorySetup setup = RepositorySetup.forUri("mongodb://127.0.0.1:" + server.getLocalAddress().getPort() + "/example");
      SillyStructureWithIdRepository structures = new SillyStructureWithIdRepository(setup);
      ImmutableSillyStructureWithId a = ImmutableSillyStructureWithId.builder()
          .id("a").attr1("x").flag2(true).very4(4L).wet5(5.5).nest7(sub).int9(1).build();
      // The second document is a copy of a, with id "b" and int9 2.
      System.out.println("inserted: " + structures.insert(ImmutableList.of(a, a.withId("b").withInt9(2))).getUnchecked());
      System.out.println("found: " + structures.find(SillyStructureWithIdRepository.where().int9AtLeast(2)).fetchAll().getUnchecked());
      System.out.println("updated: " + structures.update(SillyStructureWithIdRepository.where().id("a"))
          .setAttr1("y").incrementInt9(10).updateFirst().getUnchecked());
      System.out.println("modified: " + structures.find().orderByInt9Desceding().andModifyFirst()
          .setFlag2(false).update().getUnchecked().get());

      SillyEntitySecondRepository seconds = SillyEntitySecondRepository.create(setup);
      // No id is given to the builder; the value's own id() is then used to find and delete the
      // inserted document.
      SillyEntitySecond second = ImmutableSillyEntitySecond.builder().build();
      System.out.println("inserted: " + seconds.insert(second).getUnchecked());
      System.out.println("found by id: " + seconds.findById(second.id()).fetchFirst().getUnchecked().get());
      System.out.println("deleted: " + seconds.deleteAll(SillyEntitySecondRepository.where().id(second.id())).getUnchecked());
    } finally {
      server.shutdownNow();
    }
  }
}
