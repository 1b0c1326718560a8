/*
 * Gives subclasses a WebTestClient bound to the running server and a DatabaseClient for seeding
 * and reading rows with plain SQL. The insert helper returns the generated id, so seeded rows can
 * be linked to one another.
 */
package com.fs.ps.app;

import com.fs.ps.app.boot.FamStackApplication;
import com.fs.ps.app.boot.config.caching.CachingService;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.reactive.AutoConfigureWebTestClient;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.r2dbc.core.DatabaseClient;
import org.springframework.test.web.reactive.server.WebTestClient;

// The real application context on the famstack_test database; every test starts on empty tables and caches.
// All tests share this one context (one Hazelcast instance): no other context configuration, no @MockBean.
@SpringBootTest(classes = FamStackApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"spring.r2dbc.url=r2dbc:mariadb://127.0.0.1:3306/${TEST_DB:famstack_test}", "spring.mail.port=3025", "sf.host=http://127.0.0.1:18099"})
@AutoConfigureWebTestClient
public abstract class IntegrationTest {

    @Autowired
    protected WebTestClient webTestClient;

    @Autowired
    protected DatabaseClient databaseClient;

    @Autowired
    private CachingService cachingService;

    @BeforeEach
    void emptyTables() {
        // Reads the current schema's table names and deletes each table's rows in turn through
        // concatMap; block makes the setup wait until every delete has finished. Delete leaves
        // auto-increment counters where they were, so ids keep growing from test to test, and the
        // tests take their ids from insert.
        databaseClient.sql("select table_name from information_schema.tables where table_schema = database()")
                .map(row -> row.get(0, String.class))
                .all()
                .concatMap(table -> databaseClient.sql("delete from " + table).then())
                .then()
                .block();
        // The cache is cleared after the tables are emptied, so entries cached by an earlier test
        // are not served against the emptied database.
        cachingService.clear();
    }

    // Asks the driver to return the generated id column and reads it from the single result row;
    // block yields null if no row comes back.
    protected Long insert(String sql) {
        return databaseClient.sql(sql).filter(statement -> statement.returnGeneratedValues("id"))
                .map(row -> row.get("id", Long.class)).one().block();
    }
}
