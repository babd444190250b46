package org.immutables.common.repository;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.mongodb.ConnectionString;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;

import java.util.concurrent.Executors;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.ThreadSafe;

/**
 * The database that repositories keep their collections in, and the executor on which their
 * operations run.
 */
@ParametersAreNonnullByDefault
@ThreadSafe
public final class RepositorySetup {
  final MongoDatabase database;
  final ListeningExecutorService executor;

  private RepositorySetup(MongoDatabase database, ListeningExecutorService executor) {
    this.database = database;
    this.executor = executor;
  }

  /**
   * @param uri a connection string such as {@code mongodb://127.0.0.1:27017/db}, naming the
   *          database
   * @return a setup whose operations run on daemon threads of its own
   */
  public static RepositorySetup forUri(String uri) {
    ConnectionString connectionString = new ConnectionString(uri);
    String database = connectionString.getDatabase();
    Preconditions.checkArgument(database != null, "No database named in %s", uri);
    // The cached pool starts threads on demand and reuses idle ones, named repository-0,
    // repository-1 and so on. The threads are daemons, so they do not keep the JVM alive and
    // pending operations may not finish at exit.
    ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool(
        new ThreadFactoryBuilder().setNameFormat("repository-%d").setDaemon(true).build()));
    // Each call creates a new client and executor, so setups share neither connections nor
    // threads.
    return new RepositorySetup(MongoClients.create(connectionString).getDatabase(database), executor);
  }
}
