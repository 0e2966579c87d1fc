/*
 * Spring Data JPA repository for Guide entities, queried by their string page key through derived
 * query methods.
 */
package com.cysaza.guide.repository;

import com.cysaza.guide.entity.Guide;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface GuideRepository extends JpaRepository<Guide, Long> {
    /**
     * Matches only a guide whose enabled flag is true, so a disabled guide yields an empty
     * Optional.
     */
    Optional<Guide> findByPageKeyAndEnabledTrue(String pageKey);

    Optional<Guide> findByPageKey(String pageKey);

    List<Guide> findAllByOrderByPageKeyAsc();

    boolean existsByPageKey(String pageKey);
}
