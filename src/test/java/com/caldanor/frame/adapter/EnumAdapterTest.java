/*
 * Checks EnumAdapter against a stub enum service and against a server that always fails. The stub
 * starts while the Spring context is being built, so its port can be written into
 * mymodule.enum_url, and it stays up for the whole class. The failure test swaps the URL on the
 * FramePubConfig singleton directly and puts it back in finally.
 */
package com.caldanor.frame.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldanor.frame.model.EnumValue;
import com.caldanor.frame.utils.FramePubConfig;
import com.caldanor.stubs.EnumValueServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

@SpringBootTest
class EnumAdapterTest {

    static HttpServer server;

    @DynamicPropertySource
    static void enumUrl(DynamicPropertyRegistry registry) throws IOException {
        // Port 0 lets the system pick a free port, which is read back on the next line.
        server = EnumValueServer.start(0);
        registry.add("mymodule.enum_url", () -> "http://localhost:" + server.getAddress().getPort());
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    /**
     * Renders each value as item:value:label:parent, joined by commas, for one-line comparisons.
     */
    static String describe(List<EnumValue> values) {
        return values.stream().map(v -> v.getItemValue() + ":" + v.getValue() + ":" + v.getLabel() + ":" + v.getParentValue())
                .collect(Collectors.joining(","));
    }

    @Test
    void valuesComeFromTheEnumValueService() {
        EnumAdapter adapter = EnumAdapter.getInstance();
        assertEquals("gender:1:Male:null,gender:2:Female:null", describe(adapter.getEnumValues("gender", null)));
        // Spaces around the item are ignored, and only children of parent 110000 come back.
        assertEquals("region:110101:Dongcheng:110000,region:110102:Xicheng:110000", describe(adapter.getEnumValues(" region ", "110000")));
        assertEquals("Huangpu", adapter.getEnumValueByKey("region", "310101").getLabel());
        // A key with no entry gives null rather than an exception.
        assertNull(adapter.getEnumValueByKey("region", "999999"));
    }

    @Test
    void blankItemSendsNothingAndFailuresGiveAnEmptyList() throws IOException {
        AtomicInteger hits = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Each call counts a hit and answers 500 with no body.
        failing.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        FramePubConfig config = FramePubConfig.getInstance();
        String enumUrl = config.enum_url;
        config.enum_url = "http://localhost:" + failing.getAddress().getPort();
        try {
            // An undefined item returns an empty list without contacting the server, as the zero
            // hit count shows.
            assertTrue(EnumAdapter.getInstance().getEnumValues("undefined", null).isEmpty());
            assertEquals(0, hits.get());
            // A 500 reply yields an empty list; after stop, the refused connection does too.
            assertTrue(EnumAdapter.getInstance().getEnumValues("gender", null).isEmpty());
            assertEquals(1, hits.get());
            failing.stop(0);
            assertTrue(EnumAdapter.getInstance().getEnumValues("gender", null).isEmpty());
        } finally {
            config.enum_url = enumUrl;
        }
    }
}
