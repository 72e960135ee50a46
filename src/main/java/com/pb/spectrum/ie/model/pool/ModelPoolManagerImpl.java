/*
 * Lends and takes back IEModel instances through a commons-pool GenericKeyedObjectPool keyed by
 * model name, with ModelPoolFactory creating and validating them and the fixed fields below as
 * tuning. setModelObjectFactory must be called before initialize, and initialize before any pool
 * use, since it creates the pool. Every pool exception is wrapped in ModelException.
 */
package com.pb.spectrum.ie.model.pool;

import com.pb.spectrum.ie.components.nlp.common.pool.ModelPoolManager;
import com.pb.spectrum.ie.training.model.IEModel;
import com.pb.spectrum.ie.training.model.ModelException;

import org.apache.commons.pool.impl.GenericKeyedObjectPool;

public class ModelPoolManagerImpl implements ModelPoolManager {
	
	private GenericKeyedObjectPool<String, IEModel> modelObjectPool;
	private ModelPoolFactory modelObjectFactory;
	
	

	public GenericKeyedObjectPool<String, IEModel> getModelObjectPool() {
		return modelObjectPool;
	}

	public void setModelObjectFactory(ModelPoolFactory modelObjectFactory) {
		this.modelObjectFactory = modelObjectFactory;
	}

	private int maxActiveCount = 1000;           
    /**
     * A negative wait combined with blocking makes a borrower wait with no time limit once a key's
     * active limit is reached.
     */
    private long maxWait = -1L;                      
    private byte whenExhaustedAction = GenericKeyedObjectPool.WHEN_EXHAUSTED_BLOCK;          
    private boolean testOnBorrow = true;           
    private boolean testOnReturn = true;           
    private boolean testOnIdle = false;           

    private int maxTotalIdleCount = 150;
    private int maxTotal = 1000;
    private long timeBetweenEvictionRunsMillis = 60000L;
    /**
     * Takes the value maxActiveCount holds when the field initializers run, which is 1000.
     */
    private int numTestsPerEvictionRun = maxActiveCount;
    private long minEvictIdleTimeMillis = 600000L;
    private int minIdleCount = 0;
    
	    
	    
    public void initialize(){
    	// Argument order follows the GenericKeyedObjectPool constructor: per-key active limit,
    	// exhausted action, wait, per-key idle limit, overall total, minimum idle, test on borrow,
    	// test on return, eviction interval, tests per eviction run, minimum idle time before
    	// eviction, test while idle. With both borrow and return tests on, the factory's ID check
    	// runs on each borrow and return.
    	modelObjectPool = new GenericKeyedObjectPool<String, IEModel>(modelObjectFactory,
                                                                  maxActiveCount,
                                                                  whenExhaustedAction,
                                                                  maxWait,
                                                                  maxTotalIdleCount,
                                                                  maxTotal,
                                                                  minIdleCount,
                                                                  testOnBorrow,
                                                                  testOnReturn,
                                                                  timeBetweenEvictionRunsMillis,
                                                                  numTestsPerEvictionRun,
                                                                  minEvictIdleTimeMillis,
                                                                  testOnIdle);

    }
    
    	
	@Override
	public IEModel getModel(String key) throws ModelException {
		try {
			return modelObjectPool.borrowObject(key);
		} catch (Exception e) {
			throw new ModelException(e);
		}
	}

	@Override
	public void returnModel(IEModel model) throws ModelException {
		try {
			// The model's name is used as the pool key, so this relies on that name matching the
			// key it was borrowed under.
			modelObjectPool.returnObject(model.getModelName(), model);
		} catch (Exception e) {
			throw new ModelException(e);
		}
			
	}

	public void deleteModel(String modelName) throws ModelException {
		try {
			// Clearing destroys the idle instances of this key; the factory then drops the key's
			// ID, so instances still on loan fail validation when returned.
			modelObjectPool.clear(modelName);
		} catch (Exception e) {
			throw new ModelException(e);
		}	
	}

}
