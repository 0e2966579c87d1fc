/*
 * Manages guides identified by page key and turns failed lookups, duplicate keys and malformed
 * JSON into HTTP status errors for callers. Each public method runs in a Spring transaction; both
 * reads are marked read-only. Create and update check the JSON content with the injected
 * ObjectMapper before anything is saved.
 */
package com.cysaza.guide.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cysaza.guide.entity.Guide;
import com.cysaza.guide.repository.GuideRepository;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.server.ResponseStatusException;

@Slf4j
@Service
@RequiredArgsConstructor
public class GuideService {

    private final GuideRepository guideRepository;
    private final ObjectMapper objectMapper;

    @Transactional(readOnly = true)
    public Optional<Guide> findByPageKey(String pageKey) {
        // Public lookup hides disabled guides, unlike update and delete, which find a guide
        // whatever its enabled flag.
        return guideRepository.findByPageKeyAndEnabledTrue(pageKey);
    }

    @Transactional(readOnly = true)
    public List<Guide> findAll() {
        return guideRepository.findAllByOrderByPageKeyAsc();
    }

    @Transactional
    public Guide create(String pageKey, String contentJson, Boolean enabled, String updatedBy) {
        // A duplicate page key is rejected with 409 before the content is checked, so a duplicate
        // with bad JSON reports the conflict rather than 400.
        if (guideRepository.existsByPageKey(pageKey)) {
            throw new ResponseStatusException(HttpStatus.CONFLICT, "Guide already exists for pageKey: " + pageKey);
        }
        validateJson(contentJson);
        // A null enabled argument defaults to true, so new guides are visible unless explicitly
        // disabled.
        Guide guide = Guide.builder()
                .pageKey(pageKey)
                .contentJson(contentJson)
                .enabled(enabled != null ? enabled : Boolean.TRUE)
                .updatedBy(updatedBy)
                .build();
        return guideRepository.save(guide);
    }

    @Transactional
    public Guide update(String pageKey, String contentJson, Boolean enabled, String updatedBy) {
        Guide guide = guideRepository.findByPageKey(pageKey)
                .orElseThrow(() -> new ResponseStatusException(HttpStatus.NOT_FOUND, "Guide not found: " + pageKey));
        validateJson(contentJson);
        guide.setContentJson(contentJson);
        // Null here keeps the stored flag, whereas contentJson and updatedBy are always
        // overwritten.
        if (enabled != null) guide.setEnabled(enabled);
        guide.setUpdatedBy(updatedBy);
        return guideRepository.save(guide);
    }

    @Transactional
    public void delete(String pageKey) {
        Guide guide = guideRepository.findByPageKey(pageKey)
                .orElseThrow(() -> new ResponseStatusException(HttpStatus.NOT_FOUND, "Guide not found: " + pageKey));
        guideRepository.delete(guide);
    }

    /**
     * Parsing to a tree only proves the text is well-formed JSON; its structure is not checked,
     * and the 400 message carries Jackson's parse error text.
     */
    private void validateJson(String json) {
        try {
            objectMapper.readTree(json);
        } catch (JsonProcessingException e) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST,
                    "contentJson is not valid JSON: " + e.getOriginalMessage());
        }
    }
}
