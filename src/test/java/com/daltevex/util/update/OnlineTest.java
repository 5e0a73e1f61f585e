/*
 * Runs the update check, a quotes download and a sample .mtm download against a local HTTP server.
 * The server is started once on port 0 and given the stubs path. The JVM's HTTP proxy points at it
 * so requests to the named hosts reach it, and it is stopped after all tests.
 */
package com.daltevex.util.update;

import static org.junit.jupiter.api.Assertions.*;

import com.daltevex.application.VersionModel;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.table.YahooFinanceTableModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.sun.net.httpserver.HttpServer;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.nio.file.Paths;

import javax.swing.AbstractAction;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import server.StandInServer;

class OnlineTest {
    static HttpServer server;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the server take a free port, which is read back for the proxy setting.
        server = StandInServer.start(0, Paths.get("stubs"));
        // These JVM-wide properties route plain http URLs through the local server and stay set
        // for the rest of the run.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @Test
    void updateCheckFindsNewerVersion() throws Exception {
        boolean[] ran = {false};
        // The current version is 3.0; the test expects the check to call the update action.
        CheckForUpdateAction check = new CheckForUpdateAction("http://www.product.example/installers/updates.xml",
                new VersionModel("3.0"), false, new PropertiesModel(null));
        check.setUpdateAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                ran[0] = true;
            }
        });
        check.actionPerformed(null);
        // An empty task waited on with invokeAndWait runs after any event already queued, so an
        // update action posted to the event thread has run before the assert.
        EventQueue.invokeAndWait(() -> { });
        assertTrue(ran[0]);
    }

    @Test
    void quotesAndSampleData() throws Exception {
        URL dow = YahooFinanceTableModel.getURL("@" + YahooFinanceTableModel.Index.DOW_JONES.getSymbol());
        TableModel quotes = DataSourceFactory.getDataSource(dow, null).load(null);
        assertTrue(quotes.getRowCount() > 10);
        // Column 7 of the quotes table is numeric.
        assertEquals(Double.class, quotes.getColumnClass(7));
        assertFalse(YahooFinanceTableModel.getIndustries().isEmpty());
        URL sample = new URL("http://downloads.example/treemap/Forbes%20World's%20Billionaires%202010.mtm");
        // The sample file is expected to load five rows.
        assertEquals(5, DataSourceFactory.getDataSource(sample, null).load(null).getRowCount());
    }
}
