// Stand-in for the maker's framework class com.ixleria.common.rest.DataContractUtcDateSerializer (not served by any registry): only the members this project calls.
package com.ixleria.common.rest;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Date;

/** Writes a date as a .NET DataContract UTC date, "/Date(milliseconds since the epoch)/". */
public class DataContractUtcDateSerializer extends JsonSerializer<Date> {

    @Override
    public void serialize(Date value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        generator.writeString("/Date(" + value.getTime() + ")/");
    }
}
