package org.immutables.generate.silly;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.concurrent.atomic.AtomicInteger;

import org.immutables.common.repository.RepositorySetup;
import org.junit.rules.ExternalResource;

/**
 * Starts the in-memory MongoDB-compatible server on 127.0.0.1, on a free port, for a test class.
 */
public final class InMemoryMongoServer extends ExternalResource {
  /**
   * Numbering starts at 1, so the first database is "db1". Each call gets its own database, so
   * tests sharing one server never see each other's documents.
   */
  private final AtomicInteger databases = new AtomicInteger();
  private MongoServer server;

  @Override
  protected void before() {
    server = new MongoServer(new MemoryBackend());
    // Port 0 lets the system pick a free port. newDatabaseUri reads the bound port back, so it
    // works only after before() has run.
    server.bind("127.0.0.1", 0);
  }

  @Override
  protected void after() {
    server.shutdownNow();
  }

  /** @return the URI of a database that no other call gets */
  public String newDatabaseUri() {
    return "mongodb://127.0.0.1:" + server.getLocalAddress().getPort() + "/db" + databases.incrementAndGet();
  }

  /** @return a setup on a database that no other call gets */
  public RepositorySetup newSetup() {
    return RepositorySetup.forUri(newDatabaseUri());
  }
}
