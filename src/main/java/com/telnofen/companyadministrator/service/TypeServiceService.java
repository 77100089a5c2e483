/*
 * Wraps TypeServiceRepository for type-of-service records and builds a selection list. A type is
 * deleted only when ServiceRepository finds no service linked to its id. Otherwise
 * EntityWithRecordsException is thrown and nothing is deleted.
 */
package com.telnofen.companyadministrator.service;

import android.content.Context;

import com.telnofen.companyadministrator.exception.EntityWithRecordsException;
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.model.TypeService;
import com.telnofen.companyadministrator.repository.ServiceRepository;
import com.telnofen.companyadministrator.repository.TypeServiceRepository;

import java.util.ArrayList;
import java.util.List;

public class TypeServiceService {

    private TypeServiceRepository repository;
    private ServiceRepository serviceRepository;

    public TypeServiceService(Context context) {
        repository = new TypeServiceRepository(context);
        serviceRepository = new ServiceRepository(context);
    }

    public void save(TypeService entity) {
        repository.save(entity);
    }

    /**
     * A null result from listByTypeService counts as no services, so the delete proceeds. The
     * check must come first because the delete is not reversed if it fails later.
     */
    public void remove(TypeService entity) throws EntityWithRecordsException {
        // Verify if TypeService had services associated
        List<Service> listService = serviceRepository.listByTypeService(entity.getId());
        if (listService != null && listService.size() > 0) {
            throw new EntityWithRecordsException();
        }
        repository.delete(entity.getId());
    }

    public List<TypeService> list() {
        return repository.list();
    }

    /**
     * Index 0 is always a placeholder type with id 0L and name "Select", followed by every stored
     * type in repository order. Two stored types give three entries, and an empty or null
     * repository list leaves only the placeholder.
     */
    public List<TypeService> listSpinner() {
        List<TypeService> retorno = new ArrayList<TypeService>();

        List<TypeService> databaseList = repository.list();
        TypeService typeService = new TypeService();
        typeService.setId(0L);
        typeService.setName("Select");
        retorno.add(typeService);

        if (databaseList != null && databaseList.size() > 0){
            retorno.addAll(databaseList);
        }
        return retorno;
    }

    public TypeService getTypeServiceById(long id) {
        return repository.findByCode(id);
    }
}
