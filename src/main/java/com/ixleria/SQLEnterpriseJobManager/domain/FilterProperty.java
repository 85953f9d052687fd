/*
 * One filter criterion: a FilterType, an optional inner property, an operator and its list of
 * FilterOption values, with Lombok accessors. clear and clearOption reset those values in place,
 * choosing by operator whether to drop entries or overwrite their value strings.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@SuppressWarnings("WeakerAccess")
@AllArgsConstructor
@Data
@NoArgsConstructor
public class FilterProperty {
    FilterType property;
    String innerProperty;
    FilterOperator filterOperator;
    List<FilterOption> values;

    /**
     * Leaves innerProperty null; the list is stored as passed, so clear and clearOption change the
     * caller's list.
     */
    public FilterProperty(FilterType property, FilterOperator filterOperator, List<FilterOption> values){
        this.property = property;
        this.filterOperator = filterOperator;
        this.values = values;
    }

    public void clear(String clearValue){
        if (this.filterOperator == FilterOperator.Like){
            this.values.clear();
        } else if (this.filterOperator == FilterOperator.Range){
            if (this.values.size() == 0){
                return;
            }
            // A non-empty Range list is read as min at index 0 and max at index 1; when both hold
            // values, each value is copied into display and key before being replaced by
            // clearValue.
            FilterOption min = this.values.get(0);
            FilterOption max = this.values.get(1);
            if (min.getValue() != null && max.getValue() != null){
                min.setDisplay(min.getValue());
                max.setDisplay(max.getValue());
                min.setKey(min.getValue());
                max.setKey(max.getValue());
                min.setValue(clearValue);
                max.setValue(clearValue);
            }
        } else {
            for (FilterOption option: this.values) {
                option.setValue(clearValue);
            }
        }
    }

    public void clearOption(FilterOption option, String clearValue){
        if (this.filterOperator == FilterOperator.Like){
            this.values.remove(option);
        } else {
            option.setValue(clearValue);
        }
    }

    public int getSize(){
        return this.values.size();
    }

    @Override
    public String toString(){
        return String.format("%s %s", this.property, this.values);
    }
}
