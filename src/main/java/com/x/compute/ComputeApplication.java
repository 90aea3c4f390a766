/*
 * Boots the Spring application; component scanning from this package registers its annotated
 * services and repositories as beans.
 */
package com.x.compute;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ComputeApplication {

    public static void main(String[] args) {
        SpringApplication.run(ComputeApplication.class, args);
    }

}
