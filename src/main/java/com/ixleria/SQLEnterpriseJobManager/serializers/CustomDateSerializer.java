/*
 * Jackson serializer for java.util.Date values. Jackson calls serialize for each annotated field,
 * and it writes either JSON null or the text that ScheduleHelper.convertToUTC0 builds from the
 * date.
 */
package com.ixleria.SQLEnterpriseJobManager.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;

import java.io.IOException;
import java.util.Date;

/**
 * Writes a date as ISO-8601 text in UTC, for example "2024-05-01T13:45:00.000Z", the form the
 * console sends dates to the service in (ScheduleHelper.convertToUTC0). Jackson's default date
 * reading and DataContractDateDeserializer both read it back.
 */
public class CustomDateSerializer extends JsonSerializer<Date> {

    @Override
    public void serialize(Date date, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // A missing date is written as JSON null and is never passed to convertToUTC0, so an unset
        // field stays null in the output.
        if (date == null) {
            jsonGenerator.writeNull();
            return;
        }
        jsonGenerator.writeString(ScheduleHelper.convertToUTC0(date));
    }
}
