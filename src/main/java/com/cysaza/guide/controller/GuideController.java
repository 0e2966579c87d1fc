/*
 * Exposes guide records as REST endpoints under /api/guides and passes each call to GuideService.
 * The Guide entity itself serves as the JSON request and response body. On update and delete, the
 * path segment picks the record, not the body. The only status this class derives itself is 404
 * from an empty lookup; the conflict, bad-request and other not-found statuses the API tests
 * expect are not produced here.
 */
package com.cysaza.guide.controller;

import com.cysaza.guide.entity.Guide;
import com.cysaza.guide.service.GuideService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/guides")
@RequiredArgsConstructor
public class GuideController {

    private final GuideService guideService;

    @GetMapping("/{pageKey}")
    public ResponseEntity<Guide> get(@PathVariable String pageKey) {
        // ResponseEntity.of answers 200 with the guide when the Optional holds one and 404 when it
        // is empty; the tests expect a disabled guide to come back as 404.
        return ResponseEntity.of(guideService.findByPageKey(pageKey));
    }

    @GetMapping
    public List<Guide> list() {
        // Unlike the single lookup, the tests expect disabled guides to appear here with enabled
        // false.
        return guideService.findAll();
    }

    @PostMapping
    @ResponseStatus(HttpStatus.CREATED)
    public Guide create(@RequestBody Guide body) {
        // Only four fields are passed on, so any id in the body is ignored; enabled may arrive
        // null, and the tests expect it to default to true.
        return guideService.create(body.getPageKey(), body.getContentJson(), body.getEnabled(), body.getUpdatedBy());
    }

    @PutMapping("/{pageKey}")
    public Guide update(@PathVariable String pageKey, @RequestBody Guide body) {
        // Any pageKey in the body is ignored; a null enabled keeps the stored flag, per the tests.
        return guideService.update(pageKey, body.getContentJson(), body.getEnabled(), body.getUpdatedBy());
    }

    @DeleteMapping("/{pageKey}")
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void delete(@PathVariable String pageKey) {
        guideService.delete(pageKey);
    }
}
