/*
 * Jackson serializer for job and trigger schedule times. Jackson hands each annotated Date to
 * serialize, which writes JSON null or the text from ScheduleHelper.convertToUTC0.
 */
package com.ixleria.SQLEnterpriseJobManager.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;

import java.io.IOException;
import java.util.Date;

/**
 * Writes a schedule time as ISO-8601 text in UTC, for example "2024-05-01T13:45:00.000Z"
 * (ScheduleHelper.convertToUTC0). Both readers of the fields it is used on take this form:
 * Jackson's default date reading (JobScheduleItem) and DataContractDateDeserializer
 * (TaskTrigger).
 */
public class JobScheduleDateSerializer extends JsonSerializer<Date> {

    @Override
    public void serialize(Date date, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // A null time is written as JSON null and is not converted, so a field left unset is still
        // absent on the reading side.
        if (date == null) {
            jsonGenerator.writeNull();
            return;
        }
        jsonGenerator.writeString(ScheduleHelper.convertToUTC0(date));
    }
}
