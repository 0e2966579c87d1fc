/*
 * Persists one row per guide, keyed by a generated id, with pageKey as a unique lookup key. Lombok
 * generates the accessors, the builder and both constructors.
 */
package com.cysaza.guide.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.Lob;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Guide {

    @Id
    @GeneratedValue
    private Long id;

    @Column(unique = true)
    private String pageKey;

    /**
     * A large object column, so long content fits, such as the tests' 10,003-character array.
     */
    @Lob
    private String contentJson;

    private Boolean enabled;

    private String updatedBy;
}
