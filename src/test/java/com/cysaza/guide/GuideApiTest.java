/*
 * Drives the guide API end to end through MockMvc against the full Spring context, posting
 * hand-built JSON strings and checking statuses, error reasons and JSON fields. The send helper
 * sets the JSON content type. The create helper posts a guide with empty-object content and a
 * chosen enabled flag. Each test uses its own page keys, because nothing here resets stored guides
 * between tests.
 */
package com.cysaza.guide;

import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class GuideApiTest {

    @Autowired
    MockMvc mvc;

    ResultActions send(MockHttpServletRequestBuilder request, String body) throws Exception {
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(body));
    }

    void create(String pageKey, boolean enabled) throws Exception {
        // pageKey is concatenated unescaped, so keys must contain no quotes or backslashes; the
        // content is the string "{}", which is valid JSON.
        send(post("/api/guides"), "{\"pageKey\":\"" + pageKey + "\",\"contentJson\":\"{}\",\"enabled\":" + enabled + "}");
    }

    @Test
    void createDefaultsToEnabledAndChecksTakenKeyBeforeJson() throws Exception {
        // Builds "[1,1,...,1]" holding 5001 ones, 1 + 10,000 + 2 = 10,003 characters long, to show
        // long content is accepted.
        String large = "[" + "1,".repeat(5000) + "1]";
        // No enabled field is sent, so the new guide must report true.
        send(post("/api/guides"), "{\"pageKey\":\"home\",\"contentJson\":\"" + large + "\"}")
                .andExpect(status().isCreated()).andExpect(jsonPath("$.enabled").value(true));
        // The same key with malformed content "{" gets 409 rather than 400, which shows the
        // duplicate check runs before JSON validation.
        send(post("/api/guides"), "{\"pageKey\":\"home\",\"contentJson\":\"{\"}").andExpect(status().isConflict())
                .andExpect(status().reason(startsWith("Guide already exists for pageKey: home")));
        // A fresh key with the same malformed content isolates the JSON check.
        send(post("/api/guides"), "{\"pageKey\":\"bad\",\"contentJson\":\"{\"}").andExpect(status().isBadRequest())
                .andExpect(status().reason(startsWith("contentJson is not valid JSON: ")));
    }

    @Test
    void lookupHidesDisabledGuideThatListShows() throws Exception {
        create("shown", true);
        create("hidden", false);
        mvc.perform(get("/api/guides/shown")).andExpect(jsonPath("$.pageKey").value("shown"));
        mvc.perform(get("/api/guides/hidden")).andExpect(status().isNotFound());
        mvc.perform(get("/api/guides")).andExpect(jsonPath("$[?(@.pageKey == 'hidden')].enabled").value(false));
    }

    @Test
    void updateKeepsFlagWithoutEnabledAndChecksKeyBeforeJson() throws Exception {
        create("edit", false);
        // The body omits enabled, so the guide created disabled must stay false after its content
        // changes.
        send(put("/api/guides/edit"), "{\"contentJson\":\"[1]\"}").andExpect(status().isOk())
                .andExpect(jsonPath("$.contentJson").value("[1]")).andExpect(jsonPath("$.enabled").value(false));
        // An unknown key with malformed content gets 404 with this exact reason, so the existence
        // check comes before JSON validation.
        send(put("/api/guides/none"), "{\"contentJson\":\"{\"}").andExpect(status().isNotFound())
                .andExpect(status().reason("Guide not found: none"));
    }

    @Test
    void deleteRemovesDisabledGuideThenReportsNotFound() throws Exception {
        create("gone", false);
        mvc.perform(delete("/api/guides/gone")).andExpect(status().isNoContent());
        // The repeated delete must fail, which proves the first removed a disabled guide.
        mvc.perform(delete("/api/guides/gone")).andExpect(status().isNotFound());
    }
}
