/*
 * Pairs an integer id with the CollectNowRequestStatus outcome for it. Lombok supplies the
 * accessors and both constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CollectNowRequestModel {

    private int id;
    private CollectNowRequestStatus requestStatus;

}
