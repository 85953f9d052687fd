/*
 * Holds a server name together with a database name and database user, as a plain Lombok bean with
 * getters, setters and both constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ServerConfiguration {

    @Getter
    @Setter
    private String name;

    @Getter
    @Setter
    private String dataBaseName;

    @Getter
    @Setter
    private String dataBaseUser;
}
